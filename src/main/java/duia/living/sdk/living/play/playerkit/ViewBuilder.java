/*
 * Holds the live room's views so that DuiaLivingKitProxy, the presenter, the chat page and the
 * control layer can read them back. It has no logic: each getter returns whatever its setter last
 * stored, and null before that. DuiaLivingKitProxy.start reads the main container, the control
 * view and the root layout, so those three must be set before the kit starts.
 */
package duia.living.sdk.living.play.playerkit;

import android.support.v4.view.ViewPager;
import android.view.View;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.LivingAuraView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;

/**
 * The room's views, handed to the player kit, the chat page and the control layer. The player
 * stand-in draws into the main container itself (setViewMain), and the question and class-test
 * views are created by the room when shown, so those three setters keep nothing.
 */
public class ViewBuilder {
    /**
     * DuiaLivingKitProxy.start adds its player TextView here only while the container has no
     * children, then finds it again by id, so later starts reuse the same view.
     */
    private LivingMainContainerView containerMain;
    private LivingSubContainerView containerSub;
    /**
     * The kit casts this view's getControlRootView() to LivingStateLayout and brings the view to
     * the front, so it must stay above the main container.
     */
    private LivingControlView containerControl;
    /**
     * Its showContent() is called at the end of every kit start.
     */
    private LvRootStateLayout mRoot;
    /**
     * Read back by the chat page and the control layer; null until the room sets it.
     */
    private ViewPager viewPager;
    private LivingFunctionLayout livingPFunctionLayout;
    private DuiaChatInputView view_chatinput;
    private LivingAuraView otherAnimView;

    public LivingMainContainerView getContainerMain() {
        return containerMain;
    }

    public void setContainerMain(LivingMainContainerView containerMain) {
        this.containerMain = containerMain;
    }

    public void setViewMain(View viewMain) {
    }

    public LivingSubContainerView getContainerSub() {
        return containerSub;
    }

    public void setContainerSub(LivingSubContainerView containerSub) {
        this.containerSub = containerSub;
    }

    public LivingControlView getContainerControl() {
        return containerControl;
    }

    public void setContainerControl(LivingControlView containerControl) {
        this.containerControl = containerControl;
    }

    public LvRootStateLayout getmRoot() {
        return mRoot;
    }

    public void setmRoot(LvRootStateLayout mRoot) {
        this.mRoot = mRoot;
    }

    public void setQuestionPostsView(QuestionPostsView questionPostsView) {
    }

    public void setExaminationView(AnyTimeClassRoomExaminationView examinationView) {
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public LivingFunctionLayout getLivingPFunctionLayout() {
        return livingPFunctionLayout;
    }

    public void setLivingPFunctionLayout(LivingFunctionLayout livingPFunctionLayout) {
        this.livingPFunctionLayout = livingPFunctionLayout;
    }

    public DuiaChatInputView getView_chatinput() {
        return view_chatinput;
    }

    public void setView_chatinput(DuiaChatInputView view_chatinput) {
        this.view_chatinput = view_chatinput;
    }

    public LivingAuraView getOtherAnimView() {
        return otherAnimView;
    }

    public void setOtherAnimView(LivingAuraView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }
}
