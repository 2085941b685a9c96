/*
 * Shows a full-screen, transparent dialog that plays the firework frame animation once and closes
 * itself shortly before the animation ends. onCreateView starts the animation and schedules the
 * dismiss on the image view. onResume restarts that timer and onSaveInstanceState cancels it, so
 * the dismiss does not run after state has been saved.
 */
package com.evdanix.app.putonghua.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.evdanix.app.putonghua.R;

public class PTHFireworkDialogFragment extends DialogFragment {
    AnimationDrawable mAnimDrawable;
    int mFrameDuration = 0;
    ImageView mAnimIv;
    Runnable mDissmissRunnable;
    @Override
    public void show(FragmentManager manager, String tag) {

        super.show(manager, tag);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.dialog_fragment_firework_anim, container);

        mAnimDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.firework_anim);

        // 动画播放到倒数第二帧前关闭弹窗
        for (int i = 0; i < mAnimDrawable.getNumberOfFrames() - 2; i++) {
            // Adds up the durations of every frame except the last two; for example, ten 50 ms
            // frames give 400 ms. With fewer than three frames the loop does not run, and the
            // dismiss is posted with no delay.
            mFrameDuration += mAnimDrawable.getDuration(i);
        }
        mAnimIv = (ImageView) view.findViewById(R.id.firework_dialog_anim_iv);
        mAnimIv.setImageDrawable(mAnimDrawable);
        mAnimDrawable.start();
        mDissmissRunnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        mAnimIv.postDelayed(mDissmissRunnable, mFrameDuration);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAnimDrawable.stop();
        mAnimDrawable = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for it to take effect.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing the callback before reposting it keeps only one dismiss pending and restarts
        // the full delay on every resume.
        mAnimIv.removeCallbacks(mDissmissRunnable);
        mAnimIv.postDelayed(mDissmissRunnable, mFrameDuration);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Dismissing after state is saved would throw IllegalStateException, so the pending call
        // is dropped here and onResume schedules it again.
        mAnimIv.removeCallbacks(mDissmissRunnable);
        super.onSaveInstanceState(outState);
    }
}
