/*
 * Shows a popup reminder for the live lesson passed in the launching intent as a LiveBean under
 * "info", then closes itself when the user cancels, chooses to go, or presses back. The title and
 * message depend on whether StringUtils.isReserved accepts the lesson id. The "livingDialogShow"
 * preference is set to false in each button handler and in onBackPressed, and again in the
 * overridden finish and in onDestroy.
 */
package com.evdanix.app.putonghua.activity.living;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.CloseSLBean;
import com.evdanix.app.putonghua.bean.LiveBean;
import com.evdanix.app.putonghua.utils.LiveJumpHelper;
import com.evdanix.video.utils.PreferenceUtils;
import com.evdanix.zhibo.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：授课弹窗界面
 */

public class LivingDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created lazily in showDialog; onBackPressed, the button handlers and onDestroy dismiss it.
     */
    private AlertDialog dialog;

    @Override
    public void initResources() {

    }

    @Override
    public void setContentLayout() {
        // When the extra is absent no dialog appears, and nothing in this method finishes the
        // activity.
        LiveBean liveBean = (LiveBean) getIntent().getSerializableExtra("info");
        if (liveBean != null) {
            showDialog(liveBean);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Writing the flag here duplicates the write in the overridden finish, so the flag ends
        // false either way.
        PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
        finish();
    }

    private void showDialog(final LiveBean liveBean) {
        if (dialog == null)
            dialog = new AlertDialog.Builder(this).create();
        // The call after show sets this back to false, so outside touches do not cancel; the back
        // key can still cancel and reach the cancel listener.
        dialog.setCanceledOnTouchOutside(true);
        View localView = LayoutInflater.from(this).inflate(R.layout.localpushdialog, null);
        // The dialog is shown before the custom view is set, so the inflated layout replaces the
        // alert's own content, which is installed on first show.
        dialog.show();
        dialog.setContentView(localView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                finish();
            }
        });
        TextView mrelext = (TextView) localView.findViewById(R.id.relext);
        TextView mgotostudy = (TextView) localView.findViewById(R.id.gotostudy);
        TextView mTextView = (TextView) localView.findViewById(R.id.title);
        TextView livingTg = (TextView) localView.findViewById(R.id.living_title);

        // For a reserved id the title reads "预约提醒" and the text says the booked lesson is live
        // now; otherwise the title is "课程提醒" with an invitation message.
        if (StringUtils.isReserved(String.valueOf(liveBean.getId()))) {
            livingTg.setText("预约提醒");
            mTextView.setText("学习时间到了，您预约的【" + liveBean.getTitle() + "】，正在直播中");
        } else {
            livingTg.setText("课程提醒");
            mTextView.setText(" 邀您参加【" + liveBean.getTitle() + "】，免费提分，不看就亏啦！！！");
        }

        mrelext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.onEventWithLabel(LivingDialogActivity.this, "直播弹窗提醒", "取消");
                dialog.dismiss();
                PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
                finish();
            }
        });

        mgotostudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.onEventWithLabel(LivingDialogActivity.this, "直播弹窗提醒", "前往");
                // Subscribers to CloseSLBean get close=true before the jump to the live lesson
                // starts.
                CloseSLBean closeSLBean = new CloseSLBean();
                closeSLBean.setClose(true);
                EventBus.getDefault().post(closeSLBean);
                LiveJumpHelper.jumpLive(LivingDialogActivity.this, liveBean);
                PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
                dialog.dismiss();
                finish();

            }
        });
    }

    @Override
    public void finish() {
        // Every finish path, including the cancel listener, clears the flag through this override.
        super.finish();
        PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving its activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
    }
}
