/*
 * Hosts a ZhiboFragment in the living_content container and shows one advertising image above it
 * in a separate view. refreshAd fetches the message list for the current sku and keeps the first
 * entry whose order is 1 in mPTHMessageBean. showAd then loads that entry's image into mADSdv, and
 * tapping the image passes the same entry to HomeFragment.goToType. The list is fetched on every
 * onCreateView and again whenever the fragment becomes visible to the user.
 */
package com.evdanix.app.putonghua.activity.living;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.app.pthcore.base.BaseFragment;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.home.HomeFragment;
import com.evdanix.app.putonghua.bean.PTHMessageBean;
import com.evdanix.app.putonghua.network.KetangApiClient;
import com.evdanix.app.putonghua.network.MandarinApiClient;
import com.evdanix.app.putonghua.network.ResponseObserver;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.library.duia_utils.UriHelper;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.evdanix.zhibo.zhibo.ZhiboFragment_;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 直播页面
 */
public class LivingFragment extends BaseFragment {
    /**
     * Keeps its previous value when a refresh returns items but none with order 1; stays null
     * until the first match, so taps do nothing before then.
     */
    private PTHMessageBean mPTHMessageBean;
    /**
     * Null until onCreateView, so every callback checks it before touching the view.
     */
    private SimpleDraweeView mADSdv;
    private View view;
    private ZhiboFragment zhiboFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initResource() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; the fetched entry is still stored, but nothing
        // is drawn while mADSdv is null.
        if (isVisibleToUser) {
            refreshAd();
        }
    }

    public void refreshAd() {
        // The request runs on the io scheduler, its result is delivered on the main thread, and
        // bindToLifecycle ties the subscription to this fragment's lifecycle.
        KetangApiClient.getApiService().getMessageList(AppHelper.getSkuId(),2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<PTHMessageBean>>(mContext) {
                    @Override
                    public void onSuccess(List<PTHMessageBean> beans) {
                        // For orders [3, 1, 1] the second item is chosen and the loop stops; a
                        // non-empty list with no order 1 leaves the view as it was, while a null
                        // or empty list hides it.
                        if (beans != null && beans.size() > 0) {
                            for (int i = 0; i < beans.size(); i++) {
                                if (beans.get(i).getOrder() == 1) {
                                    mPTHMessageBean = beans.get(i);
                                    showAd(mPTHMessageBean);
                                    break;

                                }
                            }
                        } else if (mADSdv != null) {
                            mADSdv.setVisibility(View.GONE);
                        }
                    }

                });
    }

    public void goAdWeb() {
        if (mPTHMessageBean != null) {
            HomeFragment.goToType(mContext, mPTHMessageBean);
        }
    }
    private void showAd(PTHMessageBean bean) {
        if (mADSdv != null) {
            // With the switch off, type 4 entries are hidden and all others shown; with it on,
            // every entry is shown. The image is loaded in both cases.
            if(!PthUtils.isXnShowSwitchOn()){
                if(bean.getType() == 4){
                    mADSdv.setVisibility(View.GONE);
                }else{
                    mADSdv.setVisibility(View.VISIBLE);
                }
            }else {
                mADSdv.setVisibility(View.VISIBLE);
            }
            BaseControllerListener listener = new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                @Override
                public void onIntermediateImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo) {
                }

                @Override
                public void onFinalImageSet(String s, @Nullable com.facebook.imagepipeline.image.ImageInfo info, @Nullable Animatable anim) {
                }

                // A failed load hides the view instead of leaving an empty placeholder.
                @Override
                public void onFailure(String id, Throwable throwable) {
                    if (mADSdv != null) {
                        mADSdv.setVisibility(View.GONE);
                    }
                }
            };
            // The image path is appended directly to the base URL, with no separator added, so
            // getImage must be relative to that base.
            com.facebook.drawee.controller.AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setControllerListener(listener)
                    .setUri(UriHelper.getUri(MandarinApiClient.getTuBaseUrl() + bean.getImage()))
                    .build();
            mADSdv.setController(controller);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After a restore the child fragment already exists in the container, so it is reused and
        // not added a second time.
        zhiboFragment = (ZhiboFragment) getChildFragmentManager().findFragmentById(R.id.living_content);
        boolean restored = zhiboFragment != null;
        if (!restored) {
            zhiboFragment = new ZhiboFragment_();
        }
        view = inflater.inflate(R.layout.fragment_living, null, false);
        mADSdv = (SimpleDraweeView) view.findViewById(R.id.living_ad_sdv);
        mADSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goAdWeb();
            }
        });
        if (!restored) {
            getChildFragmentManager().beginTransaction().add(R.id.living_content, zhiboFragment).commit();
        }
        // Runs on every view creation, in addition to the visibility-triggered refresh.
        refreshAd();
        return view;
    }
}
