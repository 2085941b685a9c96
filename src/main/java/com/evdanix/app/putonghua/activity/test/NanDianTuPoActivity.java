/*
 * Lists a module's practice items as group header rows and content rows, and shows the user's
 * earned stars against the most that can be earned. It also checks for and downloads an audio
 * package. getGroupData rebuilds the shared list from the local database and sets the maximum.
 * getUserData then fetches the user's scores from the server, and countUserStar counts stars only
 * for contents already in that list, so the list must be built first. onResume and pull-to-refresh
 * both run this pair. onResume also reruns the update check, whose result code in isUpdate sets
 * the download icon and what a tap on it does.
 */
package com.evdanix.app.putonghua.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHGroup;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.practice.PTHPracticeActivity;
import com.evdanix.app.putonghua.adapter.KnowledgePointAdapter;
import com.evdanix.app.putonghua.bean.NanDianListItemBean;
import com.evdanix.app.putonghua.bean.PackageBean;
import com.evdanix.app.putonghua.bean.UserPointResult;
import com.evdanix.app.putonghua.db.ContentDao;
import com.evdanix.app.putonghua.db.GroupDao;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PackageUpdateChecker;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.view.UpdateDialog;
import com.evdanix.novicetips.PromptView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NanDianTuPoActivity extends BaseActivity implements View.OnClickListener, KnowledgePointAdapter.OnItemClickListener, OnRefreshListener {


    TextView mUserStarNumTv;
    TextView mAllStarNumTv;
    SmartRefreshLayout mRefreshSrl;
    PromptView pth_pv_nandian_msg;
    SimpleDraweeView pth_sdv_download_state;
    RecyclerView rv;
    KnowledgePointAdapter adapter;
    ImageView nandian_bar_back;

    /**
     * groupList holds the groups read for module 1. list is the flat adapter data: one type 0 row
     * per group, followed by type 1 rows for that group's contents. Item click positions index
     * into it.
     */
    List<PTHGroup> groupList=new ArrayList<>();
    List<NanDianListItemBean> list=new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        rv.setFocusable(false);
        // This runs on every resume, so coming back from a practice screen reloads the rows and
        // fetches the scores again.
        getGroupData();
        getUserData();
        initUpdate();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_nandiantupo);
        mUserStarNumTv = (TextView) findViewById(R.id.nandian_user_star_num_tv);
        mAllStarNumTv = (TextView) findViewById(R.id.nandian_all_star_num_tv);
        mRefreshSrl = (SmartRefreshLayout) findViewById(R.id.nandian_refresh_srl);
        pth_pv_nandian_msg = (PromptView) findViewById(R.id.pth_pv_nandian_msg);
        pth_sdv_download_state = (SimpleDraweeView) findViewById(R.id.pth_sdv_download_state);
        rv = (RecyclerView) findViewById(R.id.rv);
        mUserStarNumTv = (TextView) findViewById(R.id.nandian_user_star_num_tv);
        mAllStarNumTv = (TextView) findViewById(R.id.nandian_all_star_num_tv);
        mRefreshSrl = (SmartRefreshLayout) findViewById(R.id.nandian_refresh_srl);
        pth_pv_nandian_msg = (PromptView) findViewById(R.id.pth_pv_nandian_msg);
        nandian_bar_back = (ImageView) findViewById(R.id.nandian_bar_back);
        // initView needs rv, mRefreshSrl, the download icon and the back icon found above, so it
        // is called last.
        initView();
    }



    @Override
    public void initResources() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initPresenter() {

    }



    @Override
    protected void onPause() {
        super.onPause();
        // Hides the prompt view when the screen leaves the foreground; the check guards against
        // the view not having been found.
        if(pth_pv_nandian_msg != null){
            pth_pv_nandian_msg.dismiss();
        }
    }



    public void initView() {
        //加载list
        adapter = new KnowledgePointAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        // Pull-to-refresh calls onRefresh below. Each path in getUserData ends the refresh
        // animation with finishRefresh.
        mRefreshSrl.setOnRefreshListener((OnRefreshListener) this);
        mRefreshSrl.setEnableOverScrollDrag(false);
        pth_sdv_download_state.setOnClickListener(this);
        nandian_bar_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.pth_sdv_download_state){
            pth_sdv_download_state();
        }else if(v.getId() == R.id.nandian_bar_back){
            nandian_bar_back();
        }

    }

    /**
     * Holds the last update-check result, using the codes in the comment below (0 up to date, 1
     * update available, 2 network error). It starts at 1, so a tap before the first check answers
     * still runs a check instead of reporting the audio as current.
     */
    int isUpdate = 1;

    /*
        * 判断是否有最新音频数据  包
        * @param isUpdate 0:不升级，1:升级，2:网络异常
        * */
    private void initUpdate() {
        // This result only updates isUpdate and the icon. Codes 1 and 2 keep the download image, 0
        // shows the downloaded image, and only 1 also shows a toast.
        PackageUpdateChecker.getInstance().checkUpdate(NanDianTuPoActivity.this, 1, new PackageUpdateChecker.UpdateCallback() {
            @Override
            public void onResult(int isUpdate, PackageBean packageBean) {
                NanDianTuPoActivity.this.isUpdate = isUpdate;
                if(isUpdate == 1){
                    Toast.makeText(NanDianTuPoActivity.this, "Hi，音频包有更新啦！", Toast.LENGTH_SHORT).show();
                }
                if(isUpdate == 1 || isUpdate == 2){
                    pth_sdv_download_state.getHierarchy().setPlaceholderImage(R.drawable.download);
                }else{
                    pth_sdv_download_state.getHierarchy().setPlaceholderImage(R.drawable.downloadsuccesss);
                }

            }
        });
    }
    /**
     * Tap handler for the download icon. When the last code was 1 or 2 it asks the checker again,
     * so an earlier failed check gets a fresh try. Otherwise it only reports that the audio is
     * current.
     */
    public void pth_sdv_download_state() {
        if(pth_pv_nandian_msg != null){
            pth_pv_nandian_msg.dismiss();
        }
        if(isUpdate == 1 || isUpdate == 2){
            PackageUpdateChecker.getInstance().checkUpdate(NanDianTuPoActivity.this,1, new PackageUpdateChecker.UpdateCallback() {
                @Override
                public void onResult(int isUpdate, final PackageBean packageBean) {
                    NanDianTuPoActivity.this.isUpdate = isUpdate;
                    if(isUpdate == 1){
                        // The check answers asynchronously, so the activity may already be
                        // finishing by then; no dialog is shown in that case.
                        if(!NanDianTuPoActivity.this.isFinishing()){
                            UpdateDialog updateDialog = new UpdateDialog(NanDianTuPoActivity.this, NanDianTuPoActivity.this, packageBean,1);
                            updateDialog.setUpdateListener(new UpdateDialog.UpdateListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if(isSuccess){
                                        // A successful download marks the package as current, so
                                        // later taps skip the server check and take the final else
                                        // branch.
                                        NanDianTuPoActivity.this.isUpdate = 0;
                                        pth_sdv_download_state.getHierarchy().setPlaceholderImage(R.drawable.downloadsuccesss);
                                    }
                                }
                            });
                            updateDialog.show();
                        }
                    }else if(isUpdate == 0){
                        pth_sdv_download_state.getHierarchy().setPlaceholderImage(R.drawable.downloadsuccesss);
                        Toast.makeText(NanDianTuPoActivity.this, "Hi，您已经下了最新音频啦！", Toast.LENGTH_SHORT).show();
                    }else if(isUpdate == 2){
                        Toast.makeText(NanDianTuPoActivity.this, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else{
            Toast.makeText(NanDianTuPoActivity.this, "Hi，您已经下了最新音频啦！", Toast.LENGTH_SHORT).show();
        }
    }

    //获取分组
    public void getGroupData() {
        // Clearing first keeps repeated calls from onResume and onRefresh from appending duplicate
        // rows.
        list.clear();
        groupList = GroupDao.getInstance().getGroupIdByModuleSortByOrder(getApplication(), 1);
        //总星数
        int allStarCount = 0;
        // Each content row adds 3 to the maximum, the most one content can earn in countUserStar.
        // For example, two groups with 4 and 3 contents give 7 content rows and show "/21".
        for (PTHGroup g:groupList) {
            NanDianListItemBean g1 = new NanDianListItemBean();
            g1.setGroupBean(g);
            g1.setType(0);
            list.add(g1);
            //通过组中id获取对应的实体
            List<PTHContent> contentList = ContentDao.getInstance().getByModuleSortByOrder(getApplication(), g.getId());
            for (PTHContent content : contentList) {
                NanDianListItemBean g2 = new NanDianListItemBean();
                g2.setContentBean(content);
                g2.setGroupBean(g);
                g2.setType(1);
                list.add(g2);
                allStarCount = allStarCount + 3;
            }
        }
        // The adapter gets this same list object, and onItemClick reads rows from list by adapter
        // position, so the row order must match.
        adapter.setItems(list);
        mAllStarNumTv.setText("/" + allStarCount);
        Log.e("getdata","getdata");
    }
    //获取用户得分  更新UI
    public void getUserData() {
        // Signed-out users skip the request. The refresh still ends, and the user star text keeps
        // whatever it showed before.
        if (AppHelper.isLoggedIn()) {
            MandarinApiClient.getApiService().getUserPoints(AppHelper.getUserId())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<List<UserPointResult>>(this) {
                        @Override
                        public void onSuccess(List<UserPointResult> packageBeans) {
                            // The adapter's per-item scores and the total star text both come from
                            // this one response.
                            adapter.setUserPoints(packageBeans);
                            countUserStar(packageBeans);
                            mRefreshSrl.finishRefresh();
                        }
                        @Override
                        public void showMessage(int code, String errorMsg, List<UserPointResult> datas) {
                            // On the error path the observer's base handling is kept, and the
                            // refresh is still stopped so the spinner does not stay up.
                            super.showMessage(code, errorMsg, datas);
                            mRefreshSrl.finishRefresh();
                        }
                    });
        } else {
            mRefreshSrl.finishRefresh();
        }
    }
    //显示得分
    private void countUserStar(List<UserPointResult> userdata) {
        // Turns each score into stars in half steps: below 60 gives 0, 60 up to 70 gives 0.5, 70
        // up to 80 gives 1, 80 up to 87 gives 1.5, 87 up to 92 gives 2, 92 up to 97 gives 2.5, and
        // 97 or more gives 3. Results whose group and content are not in list are skipped, and a
        // null or empty response leaves the text unchanged. For scores 65, 88 and 100 the total is
        // 0.5 + 2 + 3 = 5.5.
        if (userdata != null && userdata.size() > 0) {
            double allStarCount = 0;
            for (UserPointResult pointResult : userdata) {
                if (checkDataIsExist(pointResult.getGroupId(), pointResult.getContentId())) {
                    if (pointResult.getScore() < 60) {
                        allStarCount = allStarCount + 0;
                        continue;
                    }
                    if (pointResult.getScore() >= 60 && pointResult.getScore() < 70) {
                        allStarCount = allStarCount + 0.5;
                        continue;
                    }
                    if (pointResult.getScore() >= 70 && pointResult.getScore() < 80) {
                        allStarCount = allStarCount + 1;
                        continue;
                    }
                    if (pointResult.getScore() >= 80 && pointResult.getScore() < 87) {
                        allStarCount = allStarCount + 1.5;
                        continue;
                    }
                    if (pointResult.getScore() >= 87 && pointResult.getScore() < 92) {
                        allStarCount = allStarCount + 2;
                        continue;
                    }
                    if (pointResult.getScore() >= 92 && pointResult.getScore() < 97) {
                        allStarCount = allStarCount + 2.5;
                        continue;
                    }
                    allStarCount = allStarCount + 3;
                }
            }
            // 去掉末尾的 ".0"
            String score = String.valueOf(PthUtils.roundTo(allStarCount, 1)).replaceAll("\\.0$", "");
            mUserStarNumTv.setText(score);
        }
    }

    /**
     * Linear search over the content rows. It returns true only when a row's content matches both
     * the given group id (taken from the content's own group_id) and the content id. Header rows
     * and an empty list never match.
     */
    private boolean checkDataIsExist(long groupId, long contentId) {
        if (list == null || list.size() == 0) {
            return false;
        }
        for (NanDianListItemBean g1 : list) {
            if (g1.getType() == 1) {
                if (g1.getContentBean().getGroup_id() == groupId && g1.getContentBean().getId() == contentId) {
                    return true;
                }
            }
        }
        return false;
    }
    /*
 * 进入练习的点击
 * */
    @Override
    public void onItemClick(View view, int position) {
        // Signed-out users get a dialog instead of practice; the two string arguments are passed
        // to PthUtils as they stand.
        if (!AppHelper.isLoggedIn()) {
            PthUtils.showCustomDialog(this, "tiku_index","r_ndtpzc_tikuregister");
            return;
        }
        NanDianListItemBean g1 = list.get(position);
        if (g1 != null) {
            //点击的是Child
            if (g1.getType() == 1) {
                //跳转到练习页
                Intent intent = new Intent(NanDianTuPoActivity.this, PTHPracticeActivity.class);
                Bundle bundle = new Bundle();
                // Source 2 marks entry from this screen. Test mode is on, and the title is the
                // content's own title.
                bundle.putInt("IM_SOURCE", 2);
                bundle.putLong("CONTENT_ID_INTENT_KEY", g1.getContentBean().getId());
                bundle.putInt("PRACTICE_TYPE_KEY", 2);
                bundle.putBoolean("PRACTICE_IS_SHOW_TEST", true);
                bundle.putSerializable("PRACTICE_KAO_DATA", null);
                bundle.putString("TITLE_NAME_KEY",g1.getContentBean().getTitle() );
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
    /*
* 返回
* */
    public void nandian_bar_back() {
        finish();
    }




    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reruns the same reload as onResume, but without the update check.
        getGroupData();
        getUserData();
    }

}
