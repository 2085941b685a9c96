/*
 * Mutable state for a living or playback session: counters, countdowns, course switches, timing
 * values, question data and references to on-screen views, all held as public fields with
 * defaults. Nothing here checks or keeps the fields consistent; other code reads and writes them
 * directly.
 */
package duia.living.sdk.core.helper.jump;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.RecordFilterListEntity;
import duia.living.sdk.living.play.bean.LivingInstructMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储直播使用的数据bean
 */

public class LivingDataBean implements Serializable {
    //礼物需要使用
    public int currentGiftNum = 0;
    //倒计时
    public int aceCountTime =60;
    public int recordCountTime =60;
    //课程开关
    public String publicClassSwitch ="";
    /**
     * Empty string until set; the course switch values are kept as raw strings.
     */
    public String systemClassSwitch ="";
    public String specialClassSwitch ="";
    public int peopleCountMultiple =1;
    public ImageView stkClose;
    public ConstraintLayout stkcl;
    public TextView stkTime;
    public ImageView stkGuide;
    //直播开始结束时间
    public long livingInstructionsStartTime;
    /**
     * Start and end times for recorded playback are longs that stay 0 until assigned.
     */
    public long recordInstructionsStartTime;
    public long recordInstructionsEndTime;
    public List<RecordFilterListEntity> record_question_list;
    public long bBsCloseTime;//论坛关闭时间
    //直播数据bean
    public LivingInstructMsg instructMsg;
    //跳转方式
    public int jumpType = 0;
    public boolean ifZMGX ;
    //输入框
    public DuiaChatInputView chatInputView;
    //讨论id
    public int bbsCateId;
    public int bbsId;
    /**
     * Replay broadcast messages from the CC replay SDK; null until assigned.
     */
    public ArrayList<ReplayBroadCastMsg> broadCastMsgList;
    //直播间弹出赞数量和时间
    public int displayNum = 30;
    /**
     * Like popup count and interval both default to 30.
     */
    public int displayTime = 30;
    //禁言
    public boolean isRoomMute = false;
    public boolean livingIsShow = false;
    public int notLoginLivingUserSelect = 0;
    //互动展示 1互动（资讯）  2笔记（资料）
    public int showZXorZL = 1;
    //登陆成功后，判断需要跳转的页面
    public int ifShowLoginSuccessLogic = -1;

    //是否弹出问题
    public boolean isShowQuiz = false;
    //点播是否正常播放
    public boolean ifVodNormalPlaying ;
    //题目
    public LivingPaper<LivingTitleGroup> questionList;
    /**
     * Starts false; like the other flags it is changed only by code outside this class.
     */
    public boolean isLivingEnd = false;
    //直播答题paperId
    public String paperId="";
    //直播间启动器參數
    public boolean startlauncher = false;
    //当前fragment位置
    public int currentFragmentMode = 1;
    //是否为后台回到前台
    public boolean isActiveFromTheBackground = false;
    //是否需要跳直播间
    public boolean  isNeedJumpInn = false;
    //是否已有STK弹窗
    public boolean isShowSTKDialog = false;

    //IMEI字段
    public String ImeiNum = "";
    //直播间模式
    public boolean isChatPanel = true;

    /**
     * Kept as a string rather than a numeric timestamp; null until set.
     */
    public String scoreCurrentTime; //直播间抽奖结束时间
}
