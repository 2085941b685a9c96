/*
 * Shows a welfare image for one SKU in a title-less dialog and opens a consultation when the image
 * is tapped. Callers build it through newInstance, which stores the SKU id, image URL and app type
 * as fragment arguments. onCreate reads those arguments back, turns a relative image path into a
 * full URL and records an analytics event for the app type. onCreateView loads the image and wires
 * the throttled click, and onActivityCreated sizes the window after the dialog exists.
 */
package com.evdanix.app.putonghua.activity.other;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.puwmanager.ImageUrlHelper;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.jakewharton.rxbinding2.view.RxView;

import duia.com.universalimageloader.core.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SkuWelfareDialogFragment extends DialogFragment {


    private int skuId;
    private String welfareImgUrl;
    private int appType;


    private static final String extra_sku_id = "sku_id";
    private static final String extra_img_url = "img_url";
    private static final String extra_app_type = "app_type";

    /**
     * Returns null instead of a fragment when skuId is zero or negative or the URL is null or
     * empty, so every caller has to check the result before showing it.
     */
    public static SkuWelfareDialogFragment newInstance(int skuId, String imgUrl,
                                                       int appType) {
        if (skuId <= 0 || TextUtils.isEmpty(imgUrl))
            return null;
        SkuWelfareDialogFragment dialogFragment = new SkuWelfareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(extra_sku_id, skuId);
        bundle.putString(extra_img_url, imgUrl);
        bundle.putInt(extra_app_type, appType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are only set by newInstance, which has already rejected an empty URL; a
        // fragment built any other way would have no bundle here.
        Bundle bundle = getArguments();
        skuId = bundle.getInt(extra_sku_id);
        appType = bundle.getInt(extra_app_type);
        String tempUrl = bundle.getString(extra_img_url);
        // 相对路径需拼接成完整的图片地址
        if (!tempUrl.startsWith("http")) {
            String tempPortion = tempUrl;
            if (tempUrl.startsWith("/")) {
                tempPortion = tempPortion.substring(1);
            }
            welfareImgUrl = ImageUrlHelper.buildImageUrl(getActivity(), tempPortion,
                    "release");
        } else {
            welfareImgUrl = tempUrl;
        }
        // onCreate also runs when the system recreates the fragment, so the event can be sent
        // again for the same dialog.
        umengStat();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sku_welfare, container);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_welfare);
        ImageLoader.getInstance().displayImage(welfareImgUrl, imageView);
        // throttleFirst lets through only the first tap in each one-second window, so a double tap
        // opens the consultation once.
        RxView.clicks(imageView).throttleFirst(1, TimeUnit
                .SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ConsultTracker tracker1 = new ConsultTracker("home_page", "c_t_welfare",
                        "consult", System.currentTimeMillis() + "");
                tracker1.trackWxTeacher();
                tracker1.trackConsult();

                XnNotifier.startConsultation(getContext(), "home_page", skuId);
                new ActivityViewingTracker()
                        .statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey
                                (SkuWelfareDialogFragment.class, "xinshoufuli"));
                // Dismissing after the tap keeps the consultation from being started again from
                // the same dialog.
                SkuWelfareDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // requestFeature has to come before super.onActivityCreated, which sets the dialog's
        // content view; calling it afterwards would throw.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A color of 0 is fully transparent, so only the image shows and the default dialog frame
        // does not.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The width is 80% of the screen, for example 864 px on a 1080 px wide screen, and the
        // height follows the image.
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Maps the app type to its event label. An app type that matches none of the four constants
     * still sends the event, with the empty label.
     */
    private void umengStat() {
        String eventLabel = "";
        if (appType == AppResourceConfig.teacherAppType) {
            eventLabel = "teacher_newperson_clicktimes";
        } else if (appType == AppResourceConfig.civilServiceAppType) {
            eventLabel = "gongwuyuan_newperson_clicktimes";
        } else if (appType == AppResourceConfig.examAppType) {
            eventLabel = "exam_newperson_clicktimes";
        } else if (appType == AppResourceConfig.englishAppType) {
            eventLabel = "english_newperson_clicktimes";
        }
        StatsTracker.onEvent(PTHAppLike.getInstance(), eventLabel);

    }
}
