/*
 * Runs a multi-page onboarding questionnaire inside one activity by switching the visibility of
 * layout containers and animating their child views, then sends the user on to the main screen or
 * a follow-up screen. The first page's choice sets REQUIREMENT, and every later click handler
 * reads it to pick the next page and the analytics events to fire. Counts fetched in onCreate and
 * switch strings read from online config are kept in fields and read only when a page is built.
 * Most transitions run a close animation whose end callback fills in and opens the next page. The
 * shown handlers leave only through intentWelcome or gotoWhere, and both finish this activity.
 */
package com.evdanix.app.putonghua.activity.welcome;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.main.MainActivity;
import com.evdanix.app.putonghua.bean.GuiNumBean;
import com.evdanix.app.putonghua.data.HomePractiseProvider;
import com.evdanix.app.putonghua.network.KetangApiClient;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.view.InterestGuideDialog;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.onlineconfig.api.OnlineConfigManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class GuiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references assigned in setContentLayout. Every handler and animation below uses them,
     * so they are null until that method has run.
     */
    TextView tv_gui_onepage;
    TextView fl_gui_title, fl_gui_title_rec;
    ConstraintLayout cl_gui_onepage;
    TextView fl_gui_teacher, fl_gui_proof, fl_gui_other,fl_gui_aduio;
    TextView tv_gui_center, tv_gui_accent, tv_gui_common, tv_gui_well;
    TextView textView9, textView11, textView10;
    ConstraintLayout cl_gui_twopage, cl_gui_twopage_proof, cl_gui_threepage;
    TextView tv_gui_is_it_interested, tv_gui_has_interested, tv_gui_not_interested;
    TextView tv_gui_civil, tv_gui_english, tv_gui_bursar, tv_gui_other, tv_gui_proof_center;

    /**
     * Mode codes for the page-one choice. REQUIREMENT holds one of them, and the page-two and
     * page-three handlers compare against these values.
     */
    private int NEED_TEACHER = 0, NEED_PROOF = 1, NEED_OTHER = 2,NEED_AUDIO = 3;
    /**
     * Starts as NEED_OTHER. The fl_gui_teacher, fl_gui_proof and fl_gui_other handlers overwrite
     * it before their page-close animation starts, so gotoPage sees the new value when its
     * callback runs.
     */
    private int REQUIREMENT = NEED_OTHER;

    /**
     * TEACHER_PASS starts equal to NEED_TEACHER (0), which matches neither 3 nor 4. Until
     * tv_gui_common or tv_gui_well sets it, the teacher branches in agreeUseWeixin and
     * refuseUseWeixin therefore fire no event.
     */
    private int TEACHER_BISHI_PASS = 3,TEACHER_ALL_NO_PASS = 4, TEACHER_PASS = NEED_TEACHER;
    /**
     * PROOF_SELECT starts at PROOF_CIVIL. Together with REQUIREMENT it picks which certificate
     * event is reported for a WeChat answer.
     */
    private int PROOF_CIVIL = 5, PROOF_ENGLISH = 6, PROOF_SELF = 7, PROOF_SELECT = PROOF_CIVIL;

    /**
     * Fallback counts shown on page two and page four. The guide-number requests in onCreate
     * replace them, and the error handlers put the same fallbacks back.
     */
    private String mTeacherNum = "2856", mPlannerNum = "1856";

    /**
     * Headline for the question pages. The page-one handler sets it, gotoFourPage and gotoSixPage
     * override it, and showPage and gotoFourPage display it.
     */
    private String threePageTitle;
    /**
     * Raw strings from online config, read once in onCreate. The switches are compared against the
     * literal "false". The two txt values replace default headlines only when they are non-empty.
     */
    private String wxTeachSwitch, wxOtherSwitch, teachPageSwitch, otherPageSwitch, txtTeachParam, txtOtherParam;

    /**
     * Subscriptions kept so onDestroy can dispose of them in addition to the lifecycle binding.
     */
    private Disposable dGuideteach,dGuidePlan,dAddTeach,dAddPlan;
    private int mSkuId = 0;
    /**
     * Makes the entry animation in onWindowFocusChanged run once, on the first time the window
     * gains focus.
     */
    private boolean mIsFirstShow = true;

    //网络请求
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for gotoWx, which builds InterestGuideDialog with this activity as its context.
        mContext = this;
        // The teacher type fetches the count shown on the teacher page, and the planner type below fetches
        // the planner count. Both subscriptions are bound to the lifecycle and are also disposed
        // in onDestroy.
        dGuideteach = KetangApiClient
                .getApiService()
                .getGuideNum(AppResourceConfig.teacherGuideNumType)
                .compose(this.<GuiNumBean>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GuiNumBean>() {
                    @Override
                    public void accept(GuiNumBean guiNumBean) throws Exception {
                        // The count is stored, not shown. gotoTwoPage reads it when page two
                        // opens, so a reply that arrives after that does not change the text
                        // already displayed.
                        mTeacherNum = guiNumBean.getResInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure restores the default, so page two always has a value to
                        // show.
                        mTeacherNum = "2856";
                    }
                });

        dGuidePlan = KetangApiClient
                .getApiService()
                .getGuideNum(AppResourceConfig.plannerGuideNumType)
                .compose(this.<GuiNumBean>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GuiNumBean>() {
                    @Override
                    public void accept(GuiNumBean guiNumBean) throws Exception {
                        // gotoFourPage reads this field when page four is built. A reply that
                        // arrives earlier replaces the default shown there.
                        mPlannerNum = guiNumBean.getResInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mPlannerNum = "1856";
                    }
                });
        // All six values are read here once. Later changes in online config have no effect until
        // the activity is created again.
        wxTeachSwitch = OnlineConfigManager.getInstance().getConfigParams(AppContext.getApplication(),"wxTeachSwitch");
        wxOtherSwitch = OnlineConfigManager.getInstance().getConfigParams(AppContext.getApplication(),"wxOtherSwitch");
        teachPageSwitch = OnlineConfigManager.getInstance().getConfigParams(AppContext.getApplication(),"teachPageSwitch");
        otherPageSwitch = OnlineConfigManager.getInstance().getConfigParams(AppContext.getApplication(),"otherPageSwitch");
        txtTeachParam = OnlineConfigManager.getInstance().getConfigParams(AppContext.getApplication(),"txtTeachParam");
        txtOtherParam = OnlineConfigManager.getInstance().getConfigParams(AppContext.getApplication(),"txtOtherParam");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout sizes are zero until the views have been measured, so the entry animation waits
        // for window focus instead of running in onCreate.
        if(hasFocus&&mIsFirstShow){

            fl_gui_title.setText(getStyleText(fl_gui_title.getContext(), getResources().getString(R.string.gui_msg3)));
            // The teacher option starts below its place by half the page height minus twice its
            // own height. For example, a page 1200 px tall and an option 100 px tall give 600 -
            // 200 = 400, so it rises 400 px while the other three options arrive from the offsets
            // set in pageOpenAnim.
            pageOpenAnim(0, cl_gui_onepage.getHeight() / 2 - fl_gui_teacher.getHeight() * 2, fl_gui_teacher, fl_gui_proof, fl_gui_other,fl_gui_aduio);
            mIsFirstShow = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each disposable may still be null if its request never started. For example, dAddTeach
        // stays null unless the teacher option was chosen.
        if (dGuideteach != null)
            dGuideteach.dispose();
        if (dGuidePlan != null)
            dGuidePlan.dispose();
        if (dAddTeach != null)
            dAddTeach.dispose();
        if (dAddPlan != null)
            dAddPlan.dispose();

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void setContentLayout() {
        // The layout must be set before any findViewById call. initListener and
        // onWindowFocusChanged use the fields assigned here.
        setContentView(R.layout.activity_gui);

        fl_gui_title = findViewById(R.id.fl_gui_title);
        fl_gui_title_rec = findViewById(R.id.fl_gui_title_rec);
        cl_gui_onepage = findViewById(R.id.cl_gui_onepage);
        cl_gui_twopage = findViewById(R.id.cl_gui_twopage);
        fl_gui_teacher = findViewById(R.id.fl_gui_teacher);
        fl_gui_proof = findViewById(R.id.fl_gui_proof);
        fl_gui_other = findViewById(R.id.fl_gui_other);
        fl_gui_aduio = findViewById(R.id.fl_gui_aduio);
        tv_gui_onepage = findViewById(R.id.tv_gui_onepage);
        tv_gui_center = findViewById(R.id.tv_gui_center);
        tv_gui_accent = findViewById(R.id.tv_gui_accent);
        tv_gui_common = findViewById(R.id.tv_gui_common);
        tv_gui_well = findViewById(R.id.tv_gui_well);
        textView9 = findViewById(R.id.textView9);
        textView11 = findViewById(R.id.textView11);
        textView10 = findViewById(R.id.textView10);
        cl_gui_threepage = findViewById(R.id.cl_gui_threepage);
        tv_gui_has_interested = findViewById(R.id.tv_gui_has_interested);
        tv_gui_not_interested = findViewById(R.id.tv_gui_not_interested);
        tv_gui_is_it_interested = findViewById(R.id.tv_gui_is_it_interested);
        cl_gui_twopage_proof = findViewById(R.id.cl_gui_twopage_proof);
        tv_gui_civil = findViewById(R.id.tv_gui_civil);
        tv_gui_english = findViewById(R.id.tv_gui_english);
        tv_gui_bursar = findViewById(R.id.tv_gui_bursar);
        tv_gui_other = findViewById(R.id.tv_gui_other);
        tv_gui_proof_center  = findViewById(R.id.tv_gui_proof_center);
    }

    @Override
    public void initResources() {
    }

    @Override
    public void onClick(View view) {
        // Every registered click is routed by view id to a method with the same name as the view,
        // except that two ids share fl_gui_other.
        if (view.getId() == R.id.fl_gui_teacher) {
            fl_gui_teacher();
        } else if (view.getId() == R.id.fl_gui_proof) {
            fl_gui_proof();
        } else if (view.getId() == R.id.fl_gui_other||view.getId() == R.id.fl_gui_aduio) {
            fl_gui_other();
        } else if (view.getId() == R.id.tv_gui_center) {
            tv_gui_center();
        } else if (view.getId() == R.id.tv_gui_accent) {
            tv_gui_accent();
        } else if (view.getId() == R.id.tv_gui_common) {
            tv_gui_common();
        } else if (view.getId() == R.id.tv_gui_well) {
            tv_gui_well();
        } else if (view.getId() == R.id.tv_gui_has_interested) {
            tv_gui_has_interested();
        } else if (view.getId() == R.id.tv_gui_not_interested) {
            tv_gui_not_interested();
        }
    }


    @Override
    public void initListener() {
        // This registers this activity as the listener on the fields found in setContentLayout, so
        // that method must run first.
        fl_gui_teacher.setOnClickListener(this);
        fl_gui_proof.setOnClickListener(this);
        fl_gui_other.setOnClickListener(this);
        fl_gui_aduio.setOnClickListener(this);
        tv_gui_center.setOnClickListener(this);
        tv_gui_accent.setOnClickListener(this);
        tv_gui_common.setOnClickListener(this);
        tv_gui_well.setOnClickListener(this);
        tv_gui_has_interested.setOnClickListener(this);
        tv_gui_not_interested.setOnClickListener(this);
    }

    //设置字体加粗方法
    private SpannableStringBuilder getStyleText(Context context, String text) {
        // The bold span covers the whole text, from index 0 to text.length().
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Picking teacher reports one selection with the teacher type, marks home practice as seen and
     * stores the SKU before the page change starts.
     */
    public void fl_gui_teacher() {
        threePageTitle = "备考教师专属规划师将";
        // This request is fire-and-forget. Both consumers are empty, so neither the reply nor an
        // error changes the page.
        dAddTeach = KetangApiClient.getApiService()
                .addGuideNum(AppResourceConfig.teacherGuideNumType)
                .compose(this.<GuiNumBean>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GuiNumBean>() {
                    @Override
                    public void accept(GuiNumBean guiNumBean)  {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                    }
                });

        // The mode is set before the animation starts because gotoPage reads REQUIREMENT inside
        // the animation-end callback.
        REQUIREMENT = NEED_TEACHER;
        // The four options converge on the position of tv_gui_onepage and fade out. gotoPage runs
        // only when the animation ends, about 100 ms later, so the statements below this call run
        // first.
        pageCloseAnim(tv_gui_onepage.getX(), tv_gui_onepage.getY(), fl_gui_teacher, fl_gui_proof, fl_gui_other,fl_gui_aduio, null, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                gotoPage(tv_gui_onepage.getX(), tv_gui_onepage.getY());
            }
        });
        HomePractiseProvider.getInstance().markSeen();
        // mSkuId is only assigned here and passed straight to PthUtils.setSelectedSku.
        mSkuId = AppResourceConfig.teacherSkuId;
        PthUtils.setSelectedSku(mSkuId);
        UMengEvent("choose_teacher");
    }

    public void fl_gui_proof() {
        threePageTitle = "您是否对提升学历感兴趣";
        REQUIREMENT = NEED_PROOF;
        // The proof and other choices pass the literal SKU directly and do not touch mSkuId.
        PthUtils.setSelectedSku(369);
        pageCloseAnim(tv_gui_onepage.getX(), tv_gui_onepage.getY(), fl_gui_teacher, fl_gui_proof, fl_gui_other,fl_gui_aduio, null, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                gotoPage(tv_gui_onepage.getX(), tv_gui_onepage.getY());
            }
        });
        UMengEvent("choose_certificate");
    }

    public void fl_gui_other() {
        threePageTitle = "您是否对提升学历感兴趣";
        REQUIREMENT = NEED_OTHER;
        PthUtils.setSelectedSku(369);
        pageCloseAnim(tv_gui_onepage.getX(), tv_gui_onepage.getY(), fl_gui_teacher, fl_gui_proof, fl_gui_other,fl_gui_aduio, null, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                gotoPage(tv_gui_onepage.getX(), tv_gui_onepage.getY());
            }
        });
        UMengEvent("Boot page_choose_others");
    }

    public void tv_gui_center() {
        // No mode check here. In any mode this closes page two and enters page three, and
        // TEACHER_PASS is left unchanged, so a later WeChat answer reports no teacher sub-choice.
        pageCloseAnim(tv_gui_center.getX(), tv_gui_center.getY(), tv_gui_center, tv_gui_accent, tv_gui_common, tv_gui_well, null, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                gotoThreePage();
            }
        });

    }

    public void tv_gui_accent() {
        // This acts only in teacher mode, and it skips every remaining page and goes straight to
        // the main screen.
        if (REQUIREMENT == NEED_TEACHER) {
            UMengEvent("choose_teacher_all");
            intentWelcome();
        }

    }

    public void tv_gui_common() {
        if (REQUIREMENT == NEED_TEACHER) {
            // The sub-choice is recorded before the animation so that agreeUseWeixin and
            // refuseUseWeixin can report it later.
            TEACHER_PASS = TEACHER_BISHI_PASS;
            pageCloseAnim(tv_gui_center.getX(), tv_gui_center.getY(), tv_gui_center, tv_gui_accent, tv_gui_common, tv_gui_well, null, new AnimationCallback() {
                @Override
                public void onAnimationEnd2() {
                    gotoThreePage();
                }
            });
            UMengEvent("choose_teacher_bishiall");
        }
    }

    public void tv_gui_well() {
        if (REQUIREMENT == NEED_TEACHER) {
            TEACHER_PASS = TEACHER_ALL_NO_PASS;
            pageCloseAnim(tv_gui_center.getX(), tv_gui_center.getY(), tv_gui_center, tv_gui_accent, tv_gui_common, tv_gui_well, null, new AnimationCallback() {
                @Override
                public void onAnimationEnd2() {
                    gotoThreePage();
                }
            });
            UMengEvent("choose_teacher_allno");
        }
    }

    public void tv_gui_has_interested() {
        if (REQUIREMENT == NEED_TEACHER) {
            // In teacher mode the button text shows which page is on screen. gotoThreePage sets
            // "愿意", so the first press goes to page four unless teachPageSwitch is "false". Page
            // four changes the text to "有兴趣", so a second press fails the check and calls
            // gotoWhere(wxTeachSwitch).
            changeCloseAnim(tv_gui_is_it_interested.getX(), tv_gui_is_it_interested.getY(), tv_gui_is_it_interested, tv_gui_has_interested, tv_gui_not_interested, new AnimationCallback() {
                @Override
                public void onAnimationEnd2() {
                    if(tv_gui_has_interested.getText().toString().equals("愿意")){
                        if(teachPageSwitch.equals("false")){
                            gotoWhere(wxTeachSwitch);
                        }else{
                            gotoFourPage();
                        }
                    }else{
                        gotoWhere(wxTeachSwitch);
                    }
                }
            });
        } else {
            // The other modes follow the same pattern. gotoPage's showPage sets "是", so the first
            // press opens the sixth page unless otherPageSwitch is "false". That page sets "愿意",
            // so the next press goes to gotoWhere(wxOtherSwitch).
            changeCloseAnim(tv_gui_is_it_interested.getX(), tv_gui_is_it_interested.getY(), tv_gui_is_it_interested, tv_gui_has_interested, tv_gui_not_interested, new AnimationCallback() {
                @Override
                public void onAnimationEnd2() {
                    if(tv_gui_has_interested.getText().toString().equals("是")){
                        if(otherPageSwitch.equals("false")){
                            gotoWhere(wxOtherSwitch);
                        }else{
                            gotoSixPage();
                        }
                    }else{
                        gotoWhere(wxOtherSwitch);
                    }
                }
            });
        }

    }

    public void tv_gui_not_interested() {
        // Declining on any question page marks onboarding as shown and opens the main screen.
        intentWelcome();
    }

    private void gotoPage(float x, float y) {
        // Page one and the page-two buttons are hidden first. gotoTwoPage reveals the buttons
        // again only after its own open animation ends.
        cl_gui_onepage.setVisibility(View.INVISIBLE);
        tv_gui_accent.setVisibility(View.INVISIBLE);
        tv_gui_common.setVisibility(View.INVISIBLE);
        tv_gui_well.setVisibility(View.INVISIBLE);
        // Every mode except NEED_TEACHER skips page two and goes straight to the yes/no question,
        // whose headline is the threePageTitle set by the page-one handler.
        if (REQUIREMENT == NEED_PROOF||  REQUIREMENT == NEED_AUDIO || REQUIREMENT==NEED_OTHER) {

            showPage("提升学历我们是认真的、专业的", "是", "否");
        } else {
            gotoTwoPage(x, y);
        }
    }

    private void gotoTwoPage(float x, float y) {
        // The proof variant of page two is hidden, so only the teacher buttons can be seen.
        cl_gui_twopage.setVisibility(View.VISIBLE);
        cl_gui_twopage_proof.setVisibility(View.INVISIBLE);
        // tv_gui_center slides from the page-one title position (x, y) back to its own place. For
        // example, if the title is at x 40 and the center is at x 300, it starts at translationX
        // -260 and moves to 0.
        openAnim(x, y, tv_gui_center, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                // The remaining buttons and texts are changed only after the center view has
                // arrived, so they never show the old page's content.
                tv_gui_accent.setVisibility(View.VISIBLE);
                tv_gui_common.setVisibility(View.VISIBLE);
                tv_gui_well.setVisibility(View.VISIBLE);
                tv_gui_civil.setVisibility(View.INVISIBLE);
                tv_gui_english.setVisibility(View.INVISIBLE);
                tv_gui_bursar.setVisibility(View.INVISIBLE);
                tv_gui_other.setVisibility(View.INVISIBLE);
                fl_gui_title.setText(getStyleText(fl_gui_title.getContext(),getResources().getString(R.string.gui_msg5)));
                //已有
                textView9.setVisibility(View.VISIBLE);
                textView11.setVisibility(View.VISIBLE);
                // textView9, textView10 and textView11 read as one sentence, with the fetched
                // teacher count in textView10 in the highlight color.
                textView9.setText("\"已有");
                textView11.setText(R.string.gui_msg13);
                textView10.setText(mTeacherNum);
                textView10.setTextColor(getResources().getColor(R.color.navigat_title_sel_tv_color));
                tv_gui_accent.setText(R.string.gui_all_pass);
                tv_gui_common.setText(R.string.gui_interview_pass);
                tv_gui_well.setText(R.string.gui_all_fail);
                // The first argument feeds only the str animation, and str is null here, so the 0
                // has no effect.
                changeOpenAnim(0, cl_gui_twopage, tv_gui_center, tv_gui_accent, tv_gui_common, tv_gui_well, null);
            }
        });
    }


    /**
     * Entering page three reports one selection with the planner type. The reply and any error are
     * ignored.
     */
    private void gotoThreePage() {
        cl_gui_onepage.setVisibility(View.INVISIBLE);
        cl_gui_twopage.setVisibility(View.INVISIBLE);
        cl_gui_twopage_proof.setVisibility(View.INVISIBLE);
        cl_gui_twopage.setVisibility(View.INVISIBLE);
        cl_gui_threepage.setVisibility(View.VISIBLE);

        dAddPlan = KetangApiClient.getApiService()
                .addGuideNum(AppResourceConfig.plannerGuideNumType)
                .compose(this.<GuiNumBean>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GuiNumBean>() {
                    @Override
                    public void accept(GuiNumBean guiNumBean)  {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                    }
                });
        // Page three sets its headline directly and does not read threePageTitle.
        fl_gui_title.setText(getStyleText(fl_gui_title.getContext(), "您愿意为教师资格证花费时间、精力吗"));
        fl_gui_title_rec.setVisibility(View.GONE);

        fl_gui_title_rec.setText(getStyleText( fl_gui_title_rec.getContext(), "坚持不一定成功，放弃必定失败"));
        textView9.setVisibility(View.GONE);
        textView11.setVisibility(View.GONE);

        // textView10 switches from showing a count to showing a subtitle, so its color is set back
        // to the plain color here. Pages two and four set the highlight color again.
        textView10.setTextColor(getResources().getColor(R.color.pthcolor6));
        textView10.setText("坚持不一定成功，放弃必定失败");
        // These labels are the ones tv_gui_has_interested compares against, so they must match the
        // literals checked there.
        tv_gui_has_interested.setText("愿意");
        tv_gui_not_interested.setText("不愿意");
        // The position passed is the view's own position, so the offset is 0 and the view only
        // fades in.
        openAnim(tv_gui_is_it_interested.getX(), tv_gui_is_it_interested.getY(), tv_gui_is_it_interested, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                tv_gui_has_interested.setVisibility(View.VISIBLE);
                tv_gui_not_interested.setVisibility(View.VISIBLE);
                changeOpenAnim(tv_gui_is_it_interested, tv_gui_has_interested, tv_gui_not_interested);
            }
        });

    }

    private void gotoFourPage() {
        // TextUtils.isEmpty treats both null and "" as missing, so either one falls back to the
        // default headline.
        if(!TextUtils.isEmpty(txtTeachParam)){
            threePageTitle = txtTeachParam;
        }else {
            threePageTitle = "您是否需要规划师制定教师系统学习计划";
        }
        cl_gui_twopage.setVisibility(View.INVISIBLE);
        cl_gui_threepage.setVisibility(View.VISIBLE);
        fl_gui_title.setText(getStyleText(fl_gui_title.getContext(),threePageTitle));
        fl_gui_title_rec.setVisibility(View.GONE);
        textView9.setVisibility(View.VISIBLE);
        textView11.setVisibility(View.VISIBLE);
        textView10.setVisibility(View.VISIBLE);
        textView11.setText(R.string.gui_msg6);
        // The planner count fetched in onCreate, or its fallback, is read at the moment page four
        // opens.
        textView10.setText(mPlannerNum);
        textView10.setTextColor(getResources().getColor(R.color.navigat_title_sel_tv_color));
        // After this change the label no longer equals "愿意", so the next press on this button
        // leaves through gotoWhere.
        tv_gui_has_interested.setText("有兴趣");
        tv_gui_not_interested.setText("没兴趣");
        openAnim(tv_gui_is_it_interested.getX(), tv_gui_is_it_interested.getY(), tv_gui_is_it_interested, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                tv_gui_has_interested.setVisibility(View.VISIBLE);
                tv_gui_not_interested.setVisibility(View.VISIBLE);
                changeOpenAnim(tv_gui_is_it_interested, tv_gui_has_interested, tv_gui_not_interested);
            }
        });
    }

    private void gotoSixPage() {
        // Same rule as gotoFourPage: a non-empty online value replaces the default headline.
        if(!TextUtils.isEmpty(txtOtherParam)){
            threePageTitle = txtOtherParam;
        }else {
            threePageTitle = "您是否愿意参与学历考试";
        }
        // showPage reads threePageTitle, which is why it is set just above before this call.
        showPage("考试拿证才是发展硬道理", "愿意", "不愿意");
    }

    private void showPage(String title, String positiveBtn, String negativeBtn) {

        cl_gui_twopage.setVisibility(View.INVISIBLE);
        cl_gui_threepage.setVisibility(View.VISIBLE);
        // The headline comes from the field, not from a parameter, so every caller must set
        // threePageTitle first.
        fl_gui_title.setText(getStyleText(fl_gui_title.getContext(),threePageTitle));
        fl_gui_title_rec.setVisibility(View.GONE);
        // fl_gui_title_rec gets the text but stays GONE, so the visible subtitle is the copy
        // placed in textView10.
        fl_gui_title_rec.setText(getStyleText(fl_gui_title_rec.getContext(),title));
        textView9.setVisibility(View.GONE);
        textView11.setVisibility(View.GONE);
        textView10.setText(title);
        // These labels decide the next step in tv_gui_has_interested, which compares its own text
        // against "是" or "愿意".
        tv_gui_has_interested.setText(positiveBtn);
        tv_gui_not_interested.setText(negativeBtn);
        openAnim(tv_gui_is_it_interested.getX(), tv_gui_is_it_interested.getY(), tv_gui_is_it_interested, new AnimationCallback() {
            @Override
            public void onAnimationEnd2() {
                tv_gui_has_interested.setVisibility(View.VISIBLE);
                tv_gui_not_interested.setVisibility(View.VISIBLE);
                changeOpenAnim(tv_gui_is_it_interested, tv_gui_has_interested, tv_gui_not_interested);
            }
        });
    }

    private Context mContext;
    private InterestGuideDialog mGuideDialog;

    private void gotoWx(boolean isFirst) {
        // The dialog is built once and reused, so isFirst takes effect only on the first call. The
        // listener is replaced on every call.
        if (mGuideDialog == null) {
            mGuideDialog = new InterestGuideDialog(mContext, isFirst);
        }
        mGuideDialog.setListener(new InterestGuideDialog.GuideActionListener() {

            @Override
            public void onTryOn() {
                mGuideDialog.showInterestedState();
            }

            @Override
            public void onNotTry() {
                // A refusal is reported before leaving, while REQUIREMENT and the sub-choice still
                // hold the user's path.
                refuseUseWeixin();
                intentWelcome();
            }

            @Override
            public void onSubmitWeixin(String wx) {
                // 判断wx的正则表达式，再执行标记
                String regex = "[-_a-zA-Z0-9]{5,25}";
                if (Pattern.compile(regex).matcher(wx).matches()) {
                    // Success records the event and closes the guide without starting any screen.
                    // Only onNotTry and onDismissed call intentWelcome.
                    agreeUseWeixin();
                    mGuideDialog.closeGuide();
                } else {
                    ToastUtils.showShort(R.string.toast_wx_error);
                }
            }

            @Override
            public void onDismissed(String wx) {
                intentWelcome();
            }
        });
        mGuideDialog.show2();
    }

    private void agreeUseWeixin() {
        // The checks are exclusive, because TEACHER_PASS and PROOF_SELECT each hold one value, so
        // at most one event fires. NEED_OTHER matches none of them.
        if (REQUIREMENT == NEED_TEACHER && TEACHER_PASS == TEACHER_BISHI_PASS) {
            UMengEvent("choose_teacher_bishiall_weixin");
        }
        if (REQUIREMENT == NEED_TEACHER && TEACHER_PASS == TEACHER_ALL_NO_PASS) {
            UMengEvent("choose_teacher_allno_weixn");
        }
        // No shown code changes PROOF_SELECT, so in proof mode this first proof check is the one
        // that matches.
        if (REQUIREMENT == NEED_PROOF && PROOF_SELECT == PROOF_CIVIL) {
            UMengEvent("choose_certificate_gongwuyuan_weixin");
        }
        if (REQUIREMENT == NEED_PROOF && PROOF_SELECT == PROOF_ENGLISH) {
            UMengEvent("choose_certificate_english_weixin");
        }
        if (REQUIREMENT == NEED_PROOF && PROOF_SELECT == PROOF_SELF) {
            UMengEvent("choose_certificate_exam_weixin");
        }

    }

    private void refuseUseWeixin() {
        // Same branches as agreeUseWeixin, but reporting the refusal events.
        if (REQUIREMENT == NEED_TEACHER && TEACHER_PASS == TEACHER_BISHI_PASS) {
            UMengEvent("choose_teacher_bishiall_noweixin");
        }
        if (REQUIREMENT == NEED_TEACHER && TEACHER_PASS == TEACHER_ALL_NO_PASS) {
            UMengEvent("choose_teacher_allno_noweixn");
        }
        if (REQUIREMENT == NEED_PROOF && PROOF_SELECT == PROOF_CIVIL) {
            UMengEvent("choose_certificate_gongwuyuan_noweixin");
        }
        if (REQUIREMENT == NEED_PROOF && PROOF_SELECT == PROOF_ENGLISH) {
            UMengEvent("choose_certificate_english_noweixin");
        }
        if (REQUIREMENT == NEED_PROOF && PROOF_SELECT == PROOF_SELF) {
            UMengEvent("choose_certificate_exam_noweixin");
        }
    }

    private void UMengEvent(String event) {
        // All events go through the application context, so they do not hold a reference to this
        // activity.
        StatsTracker.onEvent(getApplicationContext(), event);
    }

    private void intentWelcome() {
        // Both flags are written before the main screen starts.
        PrefsHelper.setBoolean(getApplicationContext(), "show_jpush", true);
        PrefsHelper.setBoolean(getApplicationContext(), "showgui", true);
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this activity from the back stack after the main screen is started.
        finish();
    }

    private void pageOpenAnim(int oneFrom, int twoFrom, View onePage, View toPage, View threePage,View fourPage) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each view animates from its offset back to translation 0 while fading in over 100 ms,
        // and all of them run together.
        ObjectAnimator oneAnimY = ObjectAnimator.ofFloat(onePage, "translationY", twoFrom, 0);
        ObjectAnimator oneAnimX = ObjectAnimator.ofFloat(onePage, "translationX", oneFrom, 0);
        oneAnimY.setInterpolator(new DecelerateInterpolator());
        oneAnimY.setDuration(100);
        oneAnimX.setInterpolator(new DecelerateInterpolator());
        oneAnimX.setDuration(100);
        ObjectAnimator oneAnimAlpha = ObjectAnimator.ofFloat(onePage, "alpha", 0f, 1f);
        oneAnimAlpha.setInterpolator(new DecelerateInterpolator());
        oneAnimAlpha.setDuration(100);

        // getRight is measured in the parent's coordinates. For example, a right edge of 800
        // starts toPage at +400 px, and threePage and fourPage start at -400, because both also
        // use toPage's right edge.
        int twoX = toPage.getRight() / 2;
        ObjectAnimator twoAnimY = ObjectAnimator.ofFloat(toPage, "translationY", -(toPage.getHeight() / 2), 0);
        ObjectAnimator twoAnimX = ObjectAnimator.ofFloat(toPage, "translationX", twoX, 0);
        twoAnimY.setInterpolator(new DecelerateInterpolator());
        twoAnimY.setDuration(100);
        twoAnimX.setInterpolator(new DecelerateInterpolator());
        twoAnimX.setDuration(100);
        ObjectAnimator twoAnimAlpha = ObjectAnimator.ofFloat(toPage, "alpha", 0f, 1f);
        twoAnimAlpha.setInterpolator(new DecelerateInterpolator());
        twoAnimAlpha.setDuration(100);

        int threeX = 0 - toPage.getRight() / 2;
        ObjectAnimator threeAnimY = ObjectAnimator.ofFloat(threePage, "translationY", -(threePage.getHeight() / 2), 0);
        ObjectAnimator threeAnimX = ObjectAnimator.ofFloat(threePage, "translationX", threeX, 0);
        threeAnimY.setInterpolator(new DecelerateInterpolator());
        threeAnimY.setDuration(100);
        threeAnimX.setInterpolator(new DecelerateInterpolator());
        threeAnimX.setDuration(100);
        ObjectAnimator threeAnimAlpha = ObjectAnimator.ofFloat(threePage, "alpha", 0f, 1f);
        threeAnimAlpha.setInterpolator(new DecelerateInterpolator());
        threeAnimAlpha.setDuration(100);

        // fourPage is optional here. Without it only three views are played together.
        if(fourPage != null){
            int fourX = 0 - toPage.getRight() / 2;
            ObjectAnimator fourAnimY = ObjectAnimator.ofFloat(fourPage, "translationY", -(fourPage.getHeight() / 2), 0);
            ObjectAnimator fourAnimX = ObjectAnimator.ofFloat(fourPage, "translationX", fourX, 0);
            fourAnimY.setInterpolator(new DecelerateInterpolator());
            fourAnimY.setDuration(100);
            fourAnimX.setInterpolator(new DecelerateInterpolator());
            fourAnimX.setDuration(100);
            ObjectAnimator fourAnimAlpha = ObjectAnimator.ofFloat(fourPage, "alpha", 0f, 1f);
            fourAnimAlpha.setInterpolator(new DecelerateInterpolator());
            fourAnimAlpha.setDuration(100);
            animatorSet.playTogether(oneAnimAlpha, oneAnimX, oneAnimY,
                    twoAnimAlpha, twoAnimX, twoAnimY, threeAnimAlpha, threeAnimX, threeAnimY,
                    fourAnimAlpha,fourAnimX,fourAnimY);
        }else{
            animatorSet.playTogether(oneAnimAlpha, oneAnimX, oneAnimY,
                    twoAnimAlpha, twoAnimX, twoAnimY, threeAnimAlpha, threeAnimX, threeAnimY);
        }

        animatorSet.start();
    }

    private void pageCloseAnim(float nextX, float nextY, View onePage, View toPage, View threePage,View fourPage, View other, AnimationCallback callback) {
        // Each offset moves a view onto the point (nextX, nextY). For example, nextX 40 and a view
        // at x 300 give -260. The int cast drops fractions.
        int oneX = (int) (nextX - onePage.getX());
        int oneY = (int) (nextY - onePage.getY());
        Log.e("GUIaCtivity", " onePageClose1y:" + onePage.getY() + " height:" + onePage.getHeight() + "x:" + onePage.getX() + "fromX" + oneX + " fromY:" + oneY);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oneAnimY = ObjectAnimator.ofFloat(onePage, "translationY", 0, oneY);
        ObjectAnimator oneAnimX = ObjectAnimator.ofFloat(onePage, "translationX", 0, oneX);
        oneAnimY.setInterpolator(new DecelerateInterpolator());
        oneAnimY.setDuration(100);
        oneAnimX.setInterpolator(new DecelerateInterpolator());
        oneAnimX.setDuration(100);
        ObjectAnimator oneAnimAlpha = ObjectAnimator.ofFloat(onePage, "alpha", 1f, 0f);
        oneAnimAlpha.setInterpolator(new DecelerateInterpolator());
        oneAnimAlpha.setDuration(100);

        int twoX = (int) (nextX - toPage.getX());
        int twoY = (int) (nextY - toPage.getY());
        Log.e("GUIaCtivity", " onePageClose2y:" + toPage.getY() + " height:" + toPage.getHeight() + "x:" + toPage.getX() + "width:" + toPage.getWidth() + "fromX" + twoX + "fromY:+" + twoY);
        ObjectAnimator twoAnimY = ObjectAnimator.ofFloat(toPage, "translationY",  0, twoY);
        ObjectAnimator twoAnimX = ObjectAnimator.ofFloat(toPage, "translationX", 0, twoX);
        twoAnimY.setInterpolator(new DecelerateInterpolator());
        twoAnimY.setDuration(100);
        twoAnimX.setInterpolator(new DecelerateInterpolator());
        twoAnimX.setDuration(100);
        ObjectAnimator twoAnimAlpha = ObjectAnimator.ofFloat(toPage, "alpha", 1f,0f);
        twoAnimAlpha.setInterpolator(new DecelerateInterpolator());
        twoAnimAlpha.setDuration(100);

        int threeX = (int) (nextX - threePage.getX());
        int threeY = (int) (nextY - threePage.getY());
        Log.e("GUIaCtivity", "onePageClose3y:" + threePage.getY() + " height:" + threePage.getHeight() + "x:" + threePage.getX() + "width:" + threePage.getWidth() + "fromX" + threeX + "fromY:" + threeY);
        ObjectAnimator threeAnimY = ObjectAnimator.ofFloat(threePage, "translationY",  0, threeY);
        ObjectAnimator threeAnimX = ObjectAnimator.ofFloat(threePage, "translationX", 0, threeX);
        threeAnimY.setInterpolator(new DecelerateInterpolator());
        threeAnimY.setDuration(100);
        threeAnimX.setInterpolator(new DecelerateInterpolator());
        threeAnimX.setDuration(100);
        ObjectAnimator threeAnimAlpha = ObjectAnimator.ofFloat(threePage, "alpha",1f, 0f);
        threeAnimAlpha.setInterpolator(new DecelerateInterpolator());
        threeAnimAlpha.setDuration(100);

        int fourX = (int) (nextX - fourPage.getX());
        int fourY = (int) (nextY - fourPage.getY());
        Log.e("GUIaCtivity", "onePageClose3y:" + fourPage.getY() + " height:" + fourPage.getHeight() + "x:" + fourPage.getX() + "width:" + fourPage.getWidth() + "fromX" + threeX + "fromY:" + threeY);
        ObjectAnimator fourAnimY = ObjectAnimator.ofFloat(fourPage, "translationY",  0, fourY);
        ObjectAnimator fourAnimX = ObjectAnimator.ofFloat(fourPage, "translationX", 0, fourX);
        fourAnimY.setInterpolator(new DecelerateInterpolator());
        fourAnimY.setDuration(100);
        fourAnimX.setInterpolator(new DecelerateInterpolator());
        fourAnimX.setDuration(100);
        ObjectAnimator fourAnimAlpha = ObjectAnimator.ofFloat(fourPage, "alpha",1f, 0f);
        fourAnimAlpha.setInterpolator(new DecelerateInterpolator());
        fourAnimAlpha.setDuration(100);

        // Every shown caller passes null for other, so the else branch runs.
        if (other != null) {
            int str = (int) (nextY - other.getY());
            ObjectAnimator strAnimY = ObjectAnimator.ofFloat(tv_gui_other, "translationY",  0, str);
            strAnimY.setInterpolator(new DecelerateInterpolator());
            strAnimY.setDuration(100);
            ObjectAnimator strAnimAlpha = ObjectAnimator.ofFloat(tv_gui_other, "alpha",1f, 0f);
            strAnimAlpha.setInterpolator(new DecelerateInterpolator());
            strAnimAlpha.setDuration(100);
            animatorSet.playTogether( oneAnimY, oneAnimX,
                    twoAnimY, twoAnimX,  oneAnimAlpha, twoAnimAlpha, threeAnimY,
                    threeAnimX,threeAnimAlpha,fourAnimY,fourAnimX,fourAnimAlpha,strAnimAlpha, strAnimY);
        } else {
            animatorSet.playTogether( oneAnimY, oneAnimX,
                    twoAnimY, twoAnimX, oneAnimAlpha, twoAnimAlpha, threeAnimY,
                    threeAnimX,threeAnimAlpha,fourAnimY,fourAnimX,fourAnimAlpha);
        }

        // The callback is triggered only from onAnimationEnd, and the cancel and repeat hooks do
        // nothing.
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                callback.onAnimationEnd2();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Callers put the next page's setup in this callback so it runs after the views have moved.
     */
    interface AnimationCallback {
        void onAnimationEnd2();
    }

    /**
     * 将渐变后的view渐变回初始状态
     */
    private void openAnim(float x, float y, View viewAlpha, AnimationCallback callback) {
        AnimatorSet animatorSet = new AnimatorSet();

        // The view starts at the point (x, y) and slides back to its layout place, the reverse of
        // pageCloseAnim's offset.
        int twoX = (int) (x - viewAlpha.getX());
        int twoY = (int) (y - viewAlpha.getY());
        ObjectAnimator viewStrAnimY = ObjectAnimator.ofFloat(viewAlpha, "translationY",  twoY, 0);
        ObjectAnimator viewStrAnimX = ObjectAnimator.ofFloat(viewAlpha, "translationX",  twoX, 0);
        viewStrAnimY.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY.setDuration(100);
        viewStrAnimX.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX.setDuration(100);

        ObjectAnimator viewAlphaAnimright = ObjectAnimator.ofFloat(viewAlpha, "alpha", 0f, 1f);
        viewAlphaAnimright.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimright.setDuration(100);

        animatorSet.playTogether(viewStrAnimX, viewStrAnimY, viewAlphaAnimright);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                callback.onAnimationEnd2();


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 缩小viewAlpha，其余view移入并渐显
     */
    private void changeOpenAnim(float x, View view, View viewAlpha, View viewAlpha1, View viewAlpha2, View viewOpen, View str) {
        AnimatorSet animatorSet = new AnimatorSet();
        // viewAlpha shrinks to 90% and stays there. changeCloseAnim later animates the scale from
        // 0.9 back to 1.
        ObjectAnimator viewAlphaAnimscaleleft = ObjectAnimator.ofFloat(viewAlpha, "scaleX", 1f, 0.9f);
        viewAlphaAnimscaleleft.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimscaleleft.setDuration(100);

        ObjectAnimator viewAlphaAnimscaleright = ObjectAnimator.ofFloat(viewAlpha, "scaleY", 1f, 0.9f);
        viewAlphaAnimscaleright.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimscaleright.setDuration(100);

        int viewAlpha2fromX = 0;
        // For example, a container 1000 px tall and a button 80 px tall give 500 - 160 = 340, so
        // viewAlpha1 rises 340 px into place.
        int viewAlpha2fromY = view.getHeight() / 2 - viewAlpha1.getHeight() * 2;
        Log.e("GUIaCtivity", " 2y:" + viewAlpha1.getY() + " height:" + viewAlpha1.getHeight() + "x:" + viewAlpha1.getX() + "width:" + viewAlpha1.getWidth() + "fromX" + viewAlpha2fromX + "fromY:+" + viewAlpha2fromY);
        ObjectAnimator viewStrAnimY2 = ObjectAnimator.ofFloat(viewAlpha1, "translationY", viewAlpha2fromY, 0);
        ObjectAnimator viewStrAnimX2 = ObjectAnimator.ofFloat(viewAlpha1, "translationX",  0, 0);
        viewStrAnimY2.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY2.setDuration(100);
        viewStrAnimX2.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX2.setDuration(100);

        ObjectAnimator viewAlphaAnim2 = ObjectAnimator.ofFloat(viewAlpha1, "alpha", 0f, 1f);
        viewAlphaAnim2.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnim2.setDuration(100);

        // viewAlpha2 comes in from half its width to the right, and viewOpen from half its width
        // to the left.
        int viewAlpha3fromX = viewAlpha2.getWidth() / 2;
        Log.e("GUIaCtivity", " 2y:" + viewAlpha2.getY() + " height:" + viewAlpha2.getHeight() + "x:" + viewAlpha2.getX() + "width:" + viewAlpha2.getWidth() + "fromX" + viewAlpha3fromX + "fromY:+" + 0);
        ObjectAnimator viewStrAnimY3 = ObjectAnimator.ofFloat(viewAlpha2, "translationY",  0, 0);
        ObjectAnimator viewStrAnimX3 = ObjectAnimator.ofFloat(viewAlpha2, "translationX",  viewAlpha3fromX, 0);
        viewStrAnimY3.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY3.setDuration(100);
        viewStrAnimX3.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX3.setDuration(100);

        ObjectAnimator viewAlphaAnim3 = ObjectAnimator.ofFloat(viewAlpha2, "alpha", 0f, 1f);
        viewAlphaAnim3.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnim3.setDuration(100);

        int viewOpenfromX = 0 - viewOpen.getWidth() / 2;
        Log.e("GUIaCtivity", "3 y:" + viewOpen.getY() + " height:" + viewOpen.getHeight() + "x:" + viewOpen.getX() + "width:" + viewOpen.getWidth() + "fromX" + viewOpenfromX + "fromY:0");
        ObjectAnimator viewStrAnimY4 = ObjectAnimator.ofFloat(viewOpen, "translationY",  0, 0);
        ObjectAnimator viewStrAnimX4= ObjectAnimator.ofFloat(viewOpen, "translationX",  viewOpenfromX, 0);
        viewStrAnimY4.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY4.setDuration(100);
        viewStrAnimX4.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX4.setDuration(100);

        ObjectAnimator viewAlphaAnim4 = ObjectAnimator.ofFloat(viewOpen, "alpha", 0f, 1f);
        viewAlphaAnim4.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnim4.setDuration(100);

        if (str != null) {
            // x is used only here. For example, a str view 60 px tall with x 0 starts 60 px above
            // its place.
            ObjectAnimator viewStrAnimY = ObjectAnimator.ofFloat(str, "translationY",-(int) (str.getHeight() - x / 2f), 0);
            viewStrAnimY.setInterpolator(new DecelerateInterpolator());
            viewStrAnimY.setDuration(100);

            ObjectAnimator viewAlphaAnim = ObjectAnimator.ofFloat(str, "alpha", 0f, 1f);
            viewAlphaAnim.setInterpolator(new DecelerateInterpolator());
            viewAlphaAnim.setDuration(100);
            animatorSet.playTogether(viewAlphaAnimscaleleft, viewAlphaAnimscaleright, viewStrAnimX2,viewStrAnimY2,viewAlphaAnim2, viewAlphaAnim3, viewStrAnimX3, viewStrAnimY3,viewAlphaAnim4, viewStrAnimX4, viewStrAnimY4,viewStrAnimY, viewAlphaAnim);
        } else {
            animatorSet.playTogether(viewAlphaAnimscaleleft, viewAlphaAnimscaleright, viewStrAnimX2,viewStrAnimY2,viewAlphaAnim2,viewAlphaAnim3, viewStrAnimX3, viewStrAnimY3,viewAlphaAnim4, viewStrAnimX4, viewStrAnimY4);
        }
        animatorSet.start();
    }

    /**
     * 改变viewAlpha，view和view1的Alpha
     */
    private void changeOpenAnim(View viewAlpha1, View viewAlpha2, View viewAlpha3) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The question view shrinks to 90% while the two answer buttons fly in from opposite
        // sides.
        ObjectAnimator viewAlphaAnimscaleleft = ObjectAnimator.ofFloat(viewAlpha1, "scaleX", 1f, 0.9f);
        viewAlphaAnimscaleleft.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimscaleleft.setDuration(100);

        ObjectAnimator viewAlphaAnimscaleright = ObjectAnimator.ofFloat(viewAlpha1, "scaleY", 1f, 0.9f);
        viewAlphaAnimscaleright.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimscaleright.setDuration(100);

        // For example, a button 300 px wide starts 150 px to the right, and the third view starts
        // 150 px to the left.
        int viewAlpha2fromX = viewAlpha2.getWidth() / 2;
        Log.e("GUIaCtivity", " 2y:" + viewAlpha2.getY() + " height:" + viewAlpha2.getHeight() + "x:" + viewAlpha2.getX() + "width:" + viewAlpha2.getWidth() + "fromX" + viewAlpha2fromX + "fromY:+" + 0);
        ObjectAnimator viewStrAnimY2 = ObjectAnimator.ofFloat(viewAlpha2, "translationY",  0, 0);
        ObjectAnimator viewStrAnimX2 = ObjectAnimator.ofFloat(viewAlpha2, "translationX",  viewAlpha2fromX, 0);
        viewStrAnimY2.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY2.setDuration(100);
        viewStrAnimX2.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX2.setDuration(100);

        ObjectAnimator viewAlphaAnim2 = ObjectAnimator.ofFloat(viewAlpha2, "alpha", 0f, 1f);
        viewAlphaAnim2.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnim2.setDuration(100);

        int viewAlpha3fromX = 0 - viewAlpha3.getWidth() / 2;
        Log.e("GUIaCtivity", "3 y:" + viewAlpha3.getY() + " height:" + viewAlpha3.getHeight() + "x:" + viewAlpha3.getX() + "width:" + viewAlpha3.getWidth() + "fromX" + viewAlpha3fromX + "fromY:0");
        ObjectAnimator viewStrAnimY3 = ObjectAnimator.ofFloat(viewAlpha3, "translationY",  0, 0);
        ObjectAnimator viewStrAnimX3 = ObjectAnimator.ofFloat(viewAlpha3, "translationX",  viewAlpha3fromX, 0);
        viewStrAnimY3.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY3.setDuration(100);
        viewStrAnimX3.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX3.setDuration(100);

        ObjectAnimator viewAlphaAnim3 = ObjectAnimator.ofFloat(viewAlpha3, "alpha", 0f, 1f);
        viewAlphaAnim3.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnim3.setDuration(100);

        animatorSet.playTogether(viewAlphaAnimscaleleft, viewAlphaAnimscaleright, viewAlphaAnim2, viewStrAnimX2, viewStrAnimY2,
                viewAlphaAnim3, viewStrAnimX3, viewStrAnimY3);
        animatorSet.start();

    }


    private void changeCloseAnim(float x, float y, View viewAlpha, View viewAlpha2, View viewAlpha3, AnimationCallback callback) {
        AnimatorSet animatorSet = new AnimatorSet();
        // All three views move onto (x, y) and fade out. Callers pass the question view's own
        // position, so it fades in place while the buttons slide into it.
        int viewAlphafromX = (int) (x - viewAlpha.getX());
        int viewAlphafromY = (int) (y - viewAlpha.getY());
        ObjectAnimator viewStrAnimY = ObjectAnimator.ofFloat(viewAlpha, "translationY", 0, viewAlphafromY);
        ObjectAnimator viewStrAnimX = ObjectAnimator.ofFloat(viewAlpha, "translationX", 0, viewAlphafromX);
        viewStrAnimY.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY.setDuration(100);
        viewStrAnimX.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX.setDuration(100);
        ObjectAnimator viewAlphaAnimright = ObjectAnimator.ofFloat(viewAlpha, "alpha", 1f, 0f);
        viewAlphaAnimright.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimright.setDuration(100);
        // The scale goes from 0.9 back to 1 with no setDuration, so ValueAnimator's default of 300
        // ms applies. The set ends with its longest child, so the callback fires after about 300
        // ms instead of 100.
        ObjectAnimator viewAlphaAnimscaleleft = ObjectAnimator.ofFloat(viewAlpha, "scaleX", 0.9f, 1f);
        viewAlphaAnimscaleleft.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator viewAlphaAnimscaleright = ObjectAnimator.ofFloat(viewAlpha, "scaleY", 0.9f, 1f);
        viewAlphaAnimscaleright.setInterpolator(new DecelerateInterpolator());

        int viewAlphafromX2 = (int) (x - viewAlpha2.getX());
        int viewAlphafromY2 = (int) (y - viewAlpha2.getY());
        ObjectAnimator viewStrAnimY2 = ObjectAnimator.ofFloat(viewAlpha2, "translationY",0, viewAlphafromY2);
        ObjectAnimator viewStrAnimX2 = ObjectAnimator.ofFloat(viewAlpha2, "translationX",0, viewAlphafromX2);
        viewStrAnimY2.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY2.setDuration(100);
        viewStrAnimX2.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX2.setDuration(100);
        ObjectAnimator viewAlphaAnimleft2 = ObjectAnimator.ofFloat(viewAlpha2, "alpha",1f, 0f);
        viewAlphaAnimleft2.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimleft2.setDuration(100);

        int viewAlphafromX3 = (int) (x - viewAlpha3.getX());
        int viewAlphafromY3 = (int) (y - viewAlpha3.getY());
        ObjectAnimator viewStrAnimY3 = ObjectAnimator.ofFloat(viewAlpha3, "translationY", 0, viewAlphafromY3);
        ObjectAnimator viewStrAnimX3 = ObjectAnimator.ofFloat(viewAlpha3, "translationX",  0, viewAlphafromX3);
        viewStrAnimY3.setInterpolator(new DecelerateInterpolator());
        viewStrAnimY3.setDuration(100);
        viewStrAnimX3.setInterpolator(new DecelerateInterpolator());
        viewStrAnimX3.setDuration(100);
        ObjectAnimator viewAlphaAnimleft3 = ObjectAnimator.ofFloat(viewAlpha3, "alpha", 1f,0f);
        viewAlphaAnimleft3.setInterpolator(new DecelerateInterpolator());
        viewAlphaAnimleft3.setDuration(100);

        animatorSet.playTogether(viewAlphaAnimscaleleft, viewAlphaAnimscaleright, viewStrAnimY, viewStrAnimX, viewAlphaAnimright, viewAlphaAnimleft2, viewStrAnimX2, viewStrAnimY2,
                 viewAlphaAnimleft3,viewStrAnimX3, viewStrAnimY3);
        // The end callback is where the has-interested handler decides the next page, so page
        // content changes only after these views have faded out.
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                callback.onAnimationEnd2();


            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void gotoWhere(String wxSwitch) {
        // Only the exact, case-sensitive string "false" leads to the main screen. Any other value
        // opens ReMainWXActivity. Both branches finish this activity.
        if (wxSwitch.equals("false")) {
            intentWelcome();
        } else {
            startActivity(new Intent(this, ReMainWXActivity.class));
            finish();
        }
    }
}
