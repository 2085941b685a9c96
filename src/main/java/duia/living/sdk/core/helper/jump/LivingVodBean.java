/*
 * Session data for opening a live or recorded lesson, extending the user fields of LVDataBase.
 * actionConfig is a bit set managed by setAction, containAction, clearAction and resetAction,
 * which treat each action value as a bit mask.
 */
package duia.living.sdk.core.helper.jump;

import java.io.Serializable;

public class LivingVodBean extends LVDataBase implements Serializable{
    public String vodPlayUrl;
    public String vodPostChatID;
    public String vodccLiveId;
    public String vodccRecordId;

    public int skuID;
    public String title;
    public int actionConfig;
    public String skuName;
    public String liveId;
    public int id;
    public String startTime;
    public String endTime;
    public int classID;
    public long courseId;
    public String className;
    public String filePath;
    public String play_pass;
    public int studentId;
    public String courseName;
    public String chapterName;
    public int classScheduleId;
    public int classTypeId;
    public String classNo;
    public int lastProgress;
    public int lastVideoLength;
    public int lastMaxProgress;
    public String teacherId;
    public String paperId;
    //老师名字
    public String teacherName= "示例老师";
    //直播间签名
    public String liveRoomSignature= "重塑职业未来";
    public String liveRecordId = "";

    @Override
    public String toString() {
        // Lists this class's fields; of the inherited fields only username appears.
        return "LivingVodBean{" +
                "vodPlayUrl='" + vodPlayUrl + '\'' +
                ", vodPostChatID='" + vodPostChatID + '\'' +
                ", vodccLiveId='" + vodccLiveId + '\'' +
                ", vodccRecordId='" + vodccRecordId + '\'' +
                ", username='" + username + '\'' +
                ", skuID=" + skuID +
                ", title='" + title + '\'' +
                ", actionConfig=" + actionConfig +
                ", skuName='" + skuName + '\'' +
                ", liveId='" + liveId + '\'' +
                ", id=" + id +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", classID=" + classID +
                ", courseId=" + courseId +
                ", className='" + className + '\'' +
                ", filePath='" + filePath + '\'' +
                ", play_pass='" + play_pass + '\'' +
                ", studentId=" + studentId +
                ", courseName='" + courseName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", classScheduleId=" + classScheduleId +
                ", classTypeId=" + classTypeId +
                ", classNo='" + classNo + '\'' +
                ", lastProgress=" + lastProgress +
                ", lastVideoLength=" + lastVideoLength +
                ", lastMaxProgress=" + lastMaxProgress +
                ", teacherId='" + teacherId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", liveRoomSignature='" + liveRoomSignature + '\'' +
                '}';
    }

    /**
     * ORs each given value into actionConfig; e.g. starting from 0, setAction(1, 4) gives 5.
     * Calling it with no arguments leaves the value unchanged.
     */
    public void setAction(int... actions) {
        if (actions != null)
            for (int action : actions) {
                actionConfig |= action;
            }
    }
    public boolean containAction(int action) {
        // True if any bit of the argument is set in actionConfig; with actionConfig 5,
        // containAction(4) is true, containAction(2) false, and containAction(6) true because bit
        // 4 overlaps.
        if ((actionConfig & action) == 0)
            return false;
        return true;
    }
    public int clearAction(int action) {
        // Clears the given bits and returns the new value; with actionConfig 5, clearAction(1)
        // leaves and returns 4.
        return actionConfig &= ~action;
    }
    public int resetAction(int action) {
        // Sets actionConfig to 0 whatever the argument, and returns 0.
        return actionConfig &= 0;
    }
}
