package duia.living.sdk.core.helper.jump;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the lesson the living room was opened with (lvData), the open room's state (dataBean, new
 * for each lesson) and what lives as long as the app (foreverData: the open rooms), for the room
 * and the host's receivers.
 */
public class LVDataTransfer {
    private static final LVDataTransfer instance = new LVDataTransfer();
    private LivingVodBean lvData = new LivingVodBean();
    private LivingDataBean dataBean = new LivingDataBean();
    private final ForeverData foreverData = new ForeverData();

    public static LVDataTransfer getInstance() {
        return instance;
    }

    public LivingVodBean getLvData() {
        return lvData;
    }

    public void setLvData(LivingVodBean lvData) {
        this.lvData = lvData == null ? new LivingVodBean() : lvData;
        dataBean = new LivingDataBean();
    }

    public LivingDataBean getDataBean() {
        return dataBean;
    }

    public ForeverData getForeverData() {
        return foreverData;
    }

    /**
     * The class test is gone with its panel.
     */
    public void resetAnyTimeClassRoomExaminationView() {
        dataBean.isShowSTKDialog = false;
        dataBean.stkcl = null;
        dataBean.stkClose = null;
        dataBean.stkTime = null;
        dataBean.stkGuide = null;
    }

    /**
     * The quiz is gone with its question list.
     */
    public void resetQuestionPostsView() {
        dataBean.isShowQuiz = false;
        dataBean.questionList = null;
    }

    public static class ForeverData {
        /**
         * The open living rooms, oldest first.
         */
        public final List<Activity> stackList = new ArrayList<>();
    }
}
