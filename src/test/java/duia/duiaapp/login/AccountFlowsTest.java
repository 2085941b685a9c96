/*
 * Drives the login module's account screens end to end under Robolectric: registering, a refused
 * verify code, password retrieval, nickname changes, binding a phone after a third-party sign-in,
 * and the face check. Each test opens the first screen from the intent an app call starts, then
 * builds every later screen from the intent the previous one started. It types into fields, clicks
 * buttons, and polls the main looper with until() while asynchronous work completes. Verify codes
 * are scraped from what the code prints to System.out. Outcomes are read from AppHelper's current
 * user, the toasts shown and the screens' fields.
 */
package duia.duiaapp.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.megvii.livenesslib.LivenessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.facecheck.StartFaceCheckActivity;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePWActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {
    /**
     * The Robolectric application, fetched again in setUp after LaunchHelper.newProcess; tests
     * read the intents it started and its resources through it.
     */
    private Application app;

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Consumes the login intent from the started-activity queue before building the screen, so
     * later next() calls see only what the tests' own clicks start; unlike next(), it does not
     * check the target class.
     */
    private LoginActivity openLogin() {
        PthUtils.sendLoginAction(app, "my_index", "r_wdzcwz_myregister");
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Opens the screen the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one; if
        // nothing was started the intent is null and the test stops at getComponent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Compares the explicit component only, so an intent that names no component does not pass
        // here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Checks the condition before each round, so a condition that already holds costs nothing;
     * otherwise each round idles the main looper and sleeps 20 ms, giving up after 200 × 20 ms =
     * 4000 ms without failing, which leaves the verdict to the caller's own assert.
     */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrows the interrupt unchecked so callers and lambdas need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The latest toast's text; the login module's centred toasts carry it in their own view. */
    private static String toast() {
        // Idles first so a toast posted to the main looper has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // A missing toast or a toast without a view falls back to ShadowToast's plain text, as
        // does a view with no tv_toast.
        TextView custom = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Taps "get code" and reads the code the stand-in server prints for the phone. */
    private static String sendCode(StepsActivity activity, String phone) {
        // Keeps the real stream so the finally block can restore it even if the click or the wait
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so the polling below can see it.
        System.setOut(new PrintStream(printed, true));
        // Built on empty input and reset with the whole buffer on each poll; \d{6} takes exactly
        // six digits, so "verify code for 13900000011 is 123456" yields group 1 "123456".
        Matcher code = Pattern.compile("verify code for " + phone + " is (\\d{6})").matcher("");
        try {
            activity.findViewById(R.id.tv_step_sendcode).performClick();
            until(() -> code.reset(printed.toString()).find());
        } finally {
            // Restored before waiting on mPhone, so later output goes to the console again.
            System.setOut(out);
        }
        // Waits until the screen's mPhone holds the phone, then matches again, because until() may
        // have timed out without a match and the assert has to fail visibly.
        until(() -> phone.equals(activity.mPhone));
        assertTrue(code.reset(printed.toString()).find());
        // group(1) is valid only because find() has just succeeded.
        return code.group(1);
    }

    /**
     * Sets the text before the click so the button's handler reads the new value.
     */
    private static void step(Activity activity, int input, String text, int button) {
        type(activity, input, text);
        activity.findViewById(button).performClick();
    }

    /**
     * Waits only for the login screen to finish; callers assert that the login took effect.
     */
    private void passwordLogin(String phone, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, phone);
        step(login, R.id.et_login_pw, password, R.id.tv_login_submit);
        until(login::isFinishing);
    }

    @Test
    public void registerANewPhoneThenLogInWithIt() {
        // Register link, then the phone, code, password and nickname steps in that order, then a
        // password login proving the new account persisted.
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_step_phone, "13900000011");
        String code = sendCode(register, "13900000011");
        step(register, R.id.et_step_code, code, R.id.tv_step_verify);
        // Waits until the screen stores the code, confirming the verify step was accepted before
        // the password step is clicked.
        until(() -> code.equals(register.mCode));
        step(register, R.id.et_step_pw, "newpw2019", R.id.tv_step_setpw);
        step(register, R.id.et_step_nick, "新同学", R.id.tv_step_setnick);
        until(register::isFinishing);
        assertEquals("新同学", AppHelper.getCurrentUser().getUsername());

        // Logs out so the assertions after passwordLogin reflect the new login and not the session
        // registration left.
        AuthHelper.getInstance().logout();
        passwordLogin("13900000011", "newpw2019");
        assertTrue(AppHelper.isLoggedIn());
        assertEquals("13900000011", AppHelper.getCurrentUser().getMobile());
    }

    @Test
    public void aWrongVerifyCodeIsRefused() {
        // Built without an intent, skipping the login screen, since only the verify step is under
        // test.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_step_phone, "13900000022");
        sendCode(register, "13900000022");
        step(register, R.id.et_step_code, "000000", R.id.tv_step_verify);
        until(() -> "验证码错误".equals(toast()));

        assertEquals("验证码错误", toast());
        // The refused code is never stored, so mCode stays null.
        assertEquals(null, register.mCode);
    }

    @Test
    public void retrieveThePasswordThenLogInWithTheNewOne() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_login_forget).performClick();
        RetrievePWActivity retrieve = next(RetrievePWActivity.class);
        type(retrieve, R.id.et_step_phone, "13800000004");
        String code = sendCode(retrieve, "13800000004");
        step(retrieve, R.id.et_step_code, code, R.id.tv_step_verify);
        until(() -> code.equals(retrieve.mCode));
        step(retrieve, R.id.et_step_pw, "chen2020", R.id.tv_step_setpw);
        until(retrieve::isFinishing);

        // Logs in with the password just set; the username shows which account answered.
        passwordLogin("13800000004", "chen2020");
        assertEquals("小陈", AppHelper.getCurrentUser().getUsername());
    }

    @Test
    public void changeTheNicknameOnTheUserInfoScreen() {
        // Signs in first so AppHelper has a current user whose nickname can change.
        passwordLogin("13800000006", "zhao2019");
        PthUtils.sendUserInfoAction(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The user-info intent is resolved through the package manager, which checks that the
        // manifest maps it to UserInfoActivity; next() would need an explicit component.
        assertEquals(UserInfoActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        step(info, R.id.et_userinfo_nick, "赵同学", R.id.tv_userinfo_savenick);
        until(() -> "赵同学".equals(AppHelper.getCurrentUser().getUsername()));

        assertEquals("赵同学", AppHelper.getCurrentUser().getUsername());
        // startsWith allows the name view to carry more text after the nickname.
        assertTrue(((TextView) info.findViewById(R.id.tv_userinfo_name)).getText().toString().startsWith("赵同学"));
    }

    @Test
    public void aThirdPartyUserBindsAPhone() {
        // Platform.showUser answers the ANDROID_ID as the account's openid and unionid, so this
        // value decides which third-party account signs in.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "bind-8003");
        LaunchHelper.giveDeviceWeChat();
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_login_wx).performClick();
        // peek leaves the intent queued so next() can still take it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.et_step_phone, "13900000033");
        String code = sendCode(bind, "13900000033");
        step(bind, R.id.et_step_code, code, R.id.tv_step_verify);
        until(bind::isFinishing);

        assertEquals(8003, AppHelper.getCurrentUser().getId());
        assertEquals("13900000033", AppHelper.getCurrentUser().getMobile());
    }

    @Test
    public void anEmptyNicknameIsAskedForAgainWhileBinding() {
        // A user with an id and a mobile but no nickname; logging it in opens the bind screen, as
        // next() asserts.
        UserInfoEntity user = new UserInfoEntity();
        user.setId(8003);
        user.setMobile("13900000033");
        LoginManager.getInstance().login(openLogin(), user);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        // A nickname of one space is refused like an empty one, with the module's nickname error
        // string.
        step(bind, R.id.et_step_nick, " ", R.id.tv_step_setnick);

        assertEquals(app.getString(R.string.str_duia_d_nickerron), toast());
    }

    @Test
    public void theFaceCheckReachesItsResultScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000005");
        type(login, R.id.et_login_pw, "liu2019");
        login.findViewById(R.id.tv_login_submit).performClick();
        // These credentials start another screen instead of finishing login; next() asserts it is
        // the face check start.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        StartFaceCheckActivity start = next(StartFaceCheckActivity.class);
        start.findViewById(R.id.tv_start_face).performClick();
        // The liveness screen is built from the intent the start screen passed to
        // startActivityForResult.
        until(() -> shadowOf(start).peekNextStartedActivityForResult() != null);
        LivenessActivity liveness = Robolectric.buildActivity(LivenessActivity.class,
                shadowOf(start).getNextStartedActivityForResult().intent).setup().get();
        // hand the liveness answer back as Android does (onActivityResult of the screen that asked)
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        // onActivityResult is protected, hence the reflection; the call still dispatches to the
        // start screen's override.
        onResult.setAccessible(true);
        // PAGE_INTO_LIVENESS is the request code the start screen matches; the result code and
        // data are whatever the liveness screen set.
        onResult.invoke(start, StartFaceCheckActivity.PAGE_INTO_LIVENESS, shadowOf(liveness).getResultCode(),
                shadowOf(liveness).getResultIntent());
        Intent toResult;
        // Drains started intents until the result screen's; once the queue runs out the intent is
        // null and the loop throws.
        do {
            toResult = shadowOf(app).getNextStartedActivity();
        } while (!FaceCheckResultActivity.class.getName().equals(toResult.getComponent().getClassName()));
        FaceCheckResultActivity result = Robolectric.buildActivity(FaceCheckResultActivity.class, toResult).setup().get();
        TextView content = result.findViewById(R.id.tv_face_content);
        // The content text is filled asynchronously, so the assertions wait for it.
        until(() -> content.getText().length() > 0);

        assertEquals("人脸验证失败", ((TextView) result.findViewById(R.id.tv_face_check_title)).getText().toString());
        assertEquals("验证未通过，您还有2次机会", content.getText().toString());
        // A failed face check leaves the user signed out.
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void aTenCharacterNicknameIsAccepted() {
        passwordLogin("13800000006", "zhao2019");
        PthUtils.sendUserInfoAction(app);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        step(info, R.id.et_userinfo_nick, "赵同学赵同学赵同学赵", R.id.tv_userinfo_savenick);
        until(() -> "赵同学赵同学赵同学赵".equals(AppHelper.getCurrentUser().getUsername()));
        assertEquals("赵同学赵同学赵同学赵", AppHelper.getCurrentUser().getUsername());
    }
}
