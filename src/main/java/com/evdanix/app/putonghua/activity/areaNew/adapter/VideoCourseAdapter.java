/*
 * Binds each video course card in a list: it sets the card width to about half the screen, shows a
 * cover chosen by the item's video type, the title and a formatted viewer count, and wires a click
 * handler. The same video type decides the click. Type 0 builds a UserVideoInfo and starts
 * playback through VideoPlayManager, while types 1 and 2 record statistics and open a
 * consultation. The click path reads the sku stored through PthUtils.setSelectedSku, which
 * AreaActivity updates as its pager scrolls. The consult callback comes from AreaClickHolder when
 * the adapter is built.
 */
package com.evdanix.app.putonghua.activity.areaNew.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.bean.VideoCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.click.AreaClickCallback;
import com.evdanix.app.putonghua.activity.areaNew.fragment.AreaFragment;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.activity.areaNew.util.AreaClickHolder;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.ConsultHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.StatisticsUtils;
import com.evdanix.app.putonghua.utils.UserHelper;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoPlayManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Declared on the raw BaseQuickAdapter type, so items arrive as Object and are cast in convert.
 */
public class VideoCourseAdapter extends BaseQuickAdapter {


    /**
     * App type passed on to the video and consult callbacks and to ConsultTracker and
     * ConsultHelper.
     */
    private int appType;
    /**
     * Sku id given to onVideoCallback and stored on each UserVideoInfo built for playback.
     */
    private int skuId;
    /**
     * Read once in the constructor and reused for every click on every card.
     */
    private AreaClickCallback consultLauncher;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a VideoCourseItem; anything else throws ClassCastException here.
        bindItem(helper, (VideoCourseItem) item);
    }

    public VideoCourseAdapter(int layoutResId, @Nullable List<VideoCourseItem> data, int appType, int skuId) {
        super(layoutResId, data);
        this.appType = appType;
        this.skuId = skuId;
        this.consultLauncher = AreaClickHolder.get();
    }


    protected void bindItem(BaseViewHolder helper, final VideoCourseItem item){
        ConstraintLayout root_view = (ConstraintLayout) helper.getView(R.id.root_view);
        setCardWidth(root_view);
        SimpleDraweeView video_img = (SimpleDraweeView) helper.getView(R.id.video_img);
        TextView video_title = (TextView) helper.getView(R.id.video_title);
        TextView video_studentnum = (TextView) helper.getView(R.id.video_studentnum);
        // Types other than 0, 1 and 2 set no image, so the view keeps whatever it last displayed.
        switch (item.getVideoType()){
            case 0:
                // The cover URL is appended as a path to the fixed image host prefix (the stand-in
                // server when it is set).
                video_img.setImageURI(Uri.parse((AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : "http://images.example/")+item.getCoverUrl()));
                break;
            case 1:
                video_img.setImageURI(Uri.parse("res:///2130837663"));
                break;
            case 2:
                video_img.setImageURI(Uri.parse("res:///2130837677"));
                break;
        }
        video_title.setText(item.getTitle());
        // The count goes through formatViewCount, so 250000 viewers shows as "250k人观看".
        video_studentnum.setText(formatViewCount(item.getStudentsNum())+"人观看");

        // Runs on every bind, so the same course id is passed again each time its row is shown or
        // rebound.
        UploadServiceManager.getInstance(mContext).upload(mContext, item.getCourseId());

        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read again at click time from the captured item, so the action
                // matches the cover chosen during binding.
                switch (item.getVideoType()){
                    case 0:
                        consultLauncher.onVideoCallback(mContext,appType,skuId);
                        // This is a per-sku click counter: read, add one, write back.
                        int videoCNum = PrefsHelper.getInt(mContext, PthUtils.getSelectedSku() + "videoCNum", 0) + 1;
                        PrefsHelper.setInt(mContext, PthUtils.getSelectedSku() + "videoCNum", videoCNum);
                        UserVideoInfo video = new UserVideoInfo();
                        video.setUserId(UserHelper.getUserId());//用户id
                        video.setDicCodeId(-1);
                        video.setCourseId(item.getCourseId());
                        video.setBroadCastAction(mContext.getPackageName()+ ".video");//广播
                        video.setVipUser(UserHelper.isVip());//是否是vip
                        video.setSkuId(skuId);
                        video.setShowChapterName(true);//是否显示章节名称
                        video.setIsAllowDownload(true);//是否允许离线缓存
                        video.setLoginOfDownload(true);//离线下载是否需要用户登录才能使用
                        video.setIsToListActivity(1);//点击播放器回退按钮返回到列表页
                        // The player's app type comes from ClassTypeHolder, which AreaActivity
                        // sets from its launch extra, not from this adapter's appType field.
                        VideoPlayManager.getInstance().setAppType(mContext, ClassTypeHolder.getInstance().getType());
                        VideoPlayManager.getInstance().startPlay(mContext, video, 0);
                        break;
                    case 1:
                        // Types 1 and 2 run the same steps: a click statistic named with the
                        // item's sku name, consult tracking for this app type, then the
                        // consultation screen.
                        new ActivityViewingTracker().statisticsClickInOtherScene(StatisticsUtils.getSceneName(AreaFragment.class,  "liuweixi_" + item.getSkuName()));
                        ConsultTracker tracker = new ConsultTracker("home_page", "c_xmsylwx_homeconsult", "consult",  String.valueOf(System.currentTimeMillis()));
                        tracker.trackConsultForSubject(appType);
                        tracker.trackConsult();
                        ConsultHelper.startConsultation(mContext,"home_page",appType);
                        break;

                    case 2:
                        new ActivityViewingTracker().statisticsClickInOtherScene(StatisticsUtils.getSceneName(AreaFragment.class, "liuweixi_" + item.getSkuName()));
                        ConsultTracker tracker2 = new ConsultTracker("home_page", "c_xmsylwx_homeconsult", "consult",  String.valueOf(System.currentTimeMillis()));
                        tracker2.trackConsultForSubject(appType);
                        tracker2.trackConsult();
                        ConsultHelper.startConsultation(mContext,"home_page",appType);
                        break;
                }
            }
        });
    }

    /**
     * 设置卡片宽度~~
     */
    private void setCardWidth(ConstraintLayout root_view){
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        ViewGroup.LayoutParams layoutParams = root_view.getLayoutParams();
        // Example: on a 1080 px wide screen the card becomes 1080/2 − 50 = 490 px, so two cards
        // take 980 of the 1080 px.
        layoutParams.width = screenWidth/2-50;
        root_view.setLayoutParams(layoutParams);
    }

    /**
     * Values above 99999 are shown in thousands using integer division, so 100000 gives "100k" and
     * 123999 gives "123k". Values of 99999 and below, including zero or negatives, print as they
     * are.
     */
    private String formatViewCount(int viewCount) {
        return  viewCount > 99999
                ? (viewCount / 1000) + "k"
                : "" + viewCount;
    }
}
