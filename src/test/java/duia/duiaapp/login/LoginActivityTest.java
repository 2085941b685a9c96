/*
 * Tests the login screen and the login storage under Robolectric: password and SMS login, a VIP
 * lookup that fails, a wrong password, an empty phone, the content providers, and logout. setUp
 * calls LaunchHelper.newProcess and fetches the application before each test. The login screen
 * comes from the app's own login intent, resolved through the package manager. Helpers type into
 * fields, poll the main looper with until(), and read the latest toast's plain text. The
 * assertions read AppHelper's current user, the broadcasts sent and the rows in the third-party
 * user provider.
 */
package duia.duiaapp.login;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.FirstProviderMetaData;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.ThirdAutorityUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the login screen as the app does: the implicit intent of PthUtils.sendLoginAction. */
    private LoginActivity openLogin() {
        PthUtils.sendLoginAction(app, "my_index", "r_wdzcwz_myregister");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The intent is implicit, so the package manager's resolution, not a component name, shows
        // that it reaches LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 20 ms, about 4 seconds, returning
     * without failing so each test's own assert decides.
     */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Reads only ShadowToast's plain text, with no custom toast view.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginSavesTheUserAndVip() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_pw, "pth123456");
        login.findViewById(R.id.tv_login_submit).performClick();
        until(login::isFinishing);

        assertTrue(AppHelper.isLoggedIn());
        UserInfoEntity user = AppHelper.getCurrentUser();
        assertEquals(8001, user.getId());
        assertEquals("小林", user.getUsername());
        assertEquals(5001, user.getStudentId());
        // The first SKU of the user's VIP entity must be 1, so the VIP lookup must have run and
        // been stored.
        assertEquals(1, user.getUserVipEntity().getSkuIds().get(0).getSkuId());
        // getBroadcastIntents lists every broadcast sent during the test; anyMatch passes if one
        // has the package name plus ".loginSuccess" as its action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> (app.getPackageName() + ".loginSuccess").equals(i.getAction())));
        // Queries every row and takes the last as the one this login wrote.
        Cursor three = app.getContentResolver().query(FirstProviderMetaData.UserTableMetaData.CONTENT_URI, null, null, null, null);
        assertTrue(three.moveToLast());
        assertEquals("小林", three.getString(three.getColumnIndex("name")));
        three.close();
    }

    @Test
    public void aStudentWhoseVipLookupFailsIsStillSignedIn() {
        LoginActivity login = openLogin();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(9001); // the server knows no such user, so it refuses the VIP lookup
        user.setUsername("新同学");
        user.setMobile("13800009001");
        // The user is set on AuthHelper before onStudentFetched, which carries login on from the
        // student step without a network login.
        AuthHelper.getInstance().setUser(user);
        StudentIEntity student = new StudentIEntity();
        student.setStudentId(5009);
        LoginManager.getInstance().onStudentFetched(login, user, student);
        until(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(9001, AppHelper.getCurrentUser().getId());
    }

    @Test
    public void wrongPasswordStaysLoggedOut() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_pw, "wrong");
        login.findViewById(R.id.tv_login_submit).performClick();
        // Waits for the error toast, then checks that the screen stayed open and no user was
        // stored.
        until(() -> "账号或密码错误".equals(toast()));

        assertEquals("账号或密码错误", toast());
        assertFalse(AppHelper.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneAsksForIt() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_pw, "pth123456");
        // No polling here: toast() idles the looper once, which is enough for the empty-phone
        // toast.
        login.findViewById(R.id.tv_login_submit).performClick();

        assertEquals("请输入手机号", toast());
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = openLogin();
        type(login, R.id.et_login_msg_phone, "13800000002");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            login.findViewById(R.id.tv_login_sendcode).performClick();
            // Waits for the sent toast; the code is read from the buffer only after System.out is
            // restored.
            until(() -> "验证码已发送".equals(toast()));
        } finally {
            System.setOut(out);
        }
        // the stand-in "sends" the SMS by printing the code
        Matcher code = Pattern.compile("verify code for 13800000002 is (\\d{6})").matcher(printed.toString());
        // find() must succeed before group(1) can be read.
        assertTrue(code.find());
        type(login, R.id.et_login_code, code.group(1));
        login.findViewById(R.id.tv_login_msg_submit).performClick();
        until(login::isFinishing);

        assertEquals("老周", AppHelper.getCurrentUser().getUsername());
    }

    @Test
    public void providersAnswerThroughTheContentResolver() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        user.setUsername("张三");
        user.setMobile("13900000000");
        // saveUser followed by loadUser checks a round trip through the login store.
        LoginDbUtils.saveUser(app, user);
        assertEquals("张三", LoginDbUtils.loadUser(app).getUsername());

        ThirdAutorityUtils.insertAuthorityMsg(app, "张三", 42, null, null, "pw", "13900000000", "男");
        // The selection userId=? with "42" finds the row inserted just before, whose phoneNumber
        // column holds the mobile passed in.
        Cursor cursor = app.getContentResolver().query(FirstProviderMetaData.UserTableMetaData.CONTENT_URI,
                null, "userId=?", new String[]{"42"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("13900000000", cursor.getString(cursor.getColumnIndex("phoneNumber")));
        cursor.close();
    }

    @Test
    public void logoutClearsTheUser() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(8001);
        user.setUsername("小林");
        // Saving a user alone is enough for isLoggedIn to be true.
        LoginDbUtils.saveUser(app, user);
        assertTrue(AppHelper.isLoggedIn());
        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final.
        final boolean[] done = {false};
        // The test expects the registered callback to run and the user to be signed out once it
        // has.
        AppHelper.registerLoginCallback(() -> done[0] = true);
        until(() -> done[0]);

        assertTrue(done[0]);
        assertFalse(AppHelper.isLoggedIn());
    }
}
