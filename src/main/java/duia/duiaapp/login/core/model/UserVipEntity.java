/*
 * Carries a user's VIP class ids and per-sku VIP entries as a Serializable bean.
 * AuthHelper.isSkuVip scans skuIds for an entry with the wanted skuId and state 1.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的 VIP 信息：VIP 班级与各 sku 的 VIP 状态
 */
public class UserVipEntity implements Serializable {
    private List<Integer> classIds;
    /**
     * May be null or hold null entries, and isSkuVip skips both.
     */
    private List<SkuIdsBean> skuIds;

    public List<Integer> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }

    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<SkuIdsBean> skuIds) {
        this.skuIds = skuIds;
    }

    /**
     * One sku's VIP entry: skuId 5 with state 1 makes isSkuVip(5) true for a logged-in user, while
     * any other state leaves it false.
     */
    public static class SkuIdsBean implements Serializable {
        private int skuId;
        /**
         * 1 = VIP
         */
        private int state;

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
