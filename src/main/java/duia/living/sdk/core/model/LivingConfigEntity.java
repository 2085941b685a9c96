package duia.living.sdk.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's configuration: which functions the lesson has (gift, consult, datum, score, course
 * ...) and the consult button's share rotation.
 */
public class LivingConfigEntity {
    private List<AppLiveConfigsBean> appLiveConfigs = new ArrayList<>();
    private List<AppLiveConsultConfigsBean> appLiveConsultConfigs = new ArrayList<>();

    public List<AppLiveConfigsBean> getAppLiveConfigs() {
        return appLiveConfigs;
    }

    public List<AppLiveConsultConfigsBean> getAppLiveConsultConfigs() {
        return appLiveConsultConfigs;
    }

    public static class AppLiveConfigsBean {
        private String function = "";

        public String getFunction() {
            return function;
        }
    }

    public static class AppLiveConsultConfigsBean {
        private int shareCount;
        private int shareTime;

        public int getShareCount() {
            return shareCount;
        }

        public int getShareTime() {
            return shareTime;
        }
    }
}
