package com.evdanix.app.putonghua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (not part of the test run; the README's start command runs it):
 * launches the app from its launcher intent, takes the steps named in -Dstart.steps (allow, deny,
 * wait, tap:&lt;view id&gt;, type:&lt;view id&gt;=&lt;text&gt;, back, touch, wechat …) as a user would, opens each
 * screen the app starts with the lifecycle the system gives it, and prints the screen it reaches.
 * With native graphics (x86) it also writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startNative() throws Exception {
        run(true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void startText() throws Exception {
        run(false);
    }

    private void run(boolean png) throws Exception {
        LaunchHelper.giveDeviceAnId();
        // the device is on Wi-Fi (on mobile data the live room asks first)
        shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // the device's media player plays each bundled clip for its own length
        ShadowMediaPlayer.setMediaInfoProvider(AppStart::clip);
        org.robolectric.android.controller.ActivityController<? extends Activity> launcher = LaunchHelper.launcher();
        Activity screen = launcher.get();
        CONTROLLERS.put(screen, launcher);
        System.out.println("START stand-in REST server " + System.getProperty("pth.api.baseUrl"));
        System.out.println("START launched " + screen.getClass().getName());
        for (String step : System.getProperty("start.steps", "allow,wait,tap:fl_gui_teacher,tap:tv_gui_common,tap:tv_gui_has_interested,tap:tv_gui_has_interested,type:et_wxremain=wx_lin2019,tap:tv_get_material,wait").split(",")) {
            step = step.trim();
            if (step.equals("allow") || step.equals("deny")) {
                LaunchHelper.answerPermissions(screen, step.equals("allow"));
            } else if (step.equals("wait")) {
                settle(screen, 30);
            } else if (step.startsWith("wait:")) {
                // a longer wait, following the screens the app opens meanwhile (a test's takes)
                for (int second = Integer.parseInt(step.substring(5)); second > 0; second--) {
                    settle(screen, 5);
                    screen = follow(screen);
                }
            } else if (step.equals("speak")) {
                // the user speaks at the start of each take, then falls silent
                LaunchHelper.speakFor(1500);
            } else if (step.equals("touch")) {
                // the user touches the middle of the screen (where a guide over it waits for a touch)
                View root = layOut(screen);
                long now = android.os.SystemClock.uptimeMillis();
                for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                    root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, root.getWidth() / 2f, root.getHeight() / 2f, 0));
                }
                LaunchHelper.waitFor(Duration.ofSeconds(1));
            } else if (step.equals("wechat")) {
                // the device has WeChat, so a share to it goes through
                LaunchHelper.giveDeviceWeChat();
            } else if (step.startsWith("text:")) {
                String text = step.substring(5);
                View view = seen(screen, candidate -> candidate instanceof TextView && text.contentEquals(((TextView) candidate).getText()));
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null || !view.performClick()) {
                    System.out.println("START nothing to tap: " + step);
                }
                LaunchHelper.waitFor(Duration.ofSeconds(1));
            } else if (step.startsWith("link:")) {
                // the user taps a link of the shown page (an address, or one relative to the page's)
                android.webkit.WebView web = webView(screen.getWindow().getDecorView());
                if (web == null || shadowOf(web).getWebViewClient() == null) {
                    System.out.println("START no page to tap a link on: " + step);
                } else {
                    String page = shadowOf(web).getLastLoadedUrl();
                    // the page the user sees was fetched from its server (Robolectric's WebView fetches nothing)
                    LaunchHelper.fetch(page);
                    String url = step.contains("://") ? step.substring(5) : page.substring(0, page.lastIndexOf('/') + 1) + step.substring(5);
                    if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
                        web.loadUrl(url);
                    }
                }
                LaunchHelper.waitFor(Duration.ofSeconds(1));
            } else if (step.startsWith("js:") && step.contains("=")) {
                js(screen, step.substring(3, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            } else if (step.startsWith("tap:")) {
                // tap:<id>#<n> takes the n-th shown view with that id (a row of a list), tap:<id> the first
                String name = step.contains("#") ? step.substring(4, step.indexOf('#')) : step.substring(4);
                int n = step.contains("#") ? Integer.parseInt(step.substring(step.indexOf('#') + 1)) : 1;
                int[] nth = {n};
                int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
                // each search from a root (the dialog, the screen, the screen after a scroll) counts afresh
                View view = id == 0 ? null : seen(screen, candidate -> (candidate != candidate.getRootView() || (nth[0] = n) > 0)
                        && candidate.getId() == id && --nth[0] == 0);
                if (view == null || !view.performClick()) {
                    System.out.println("START nothing to tap: " + step);
                }
                LaunchHelper.waitFor(Duration.ofSeconds(1));
            } else if (step.startsWith("type:") && step.contains("=")) {
                int id = screen.getResources().getIdentifier(step.substring(5, step.indexOf('=')), "id", screen.getPackageName());
                View view = id == 0 ? null : seen(screen, candidate -> candidate.getId() == id);
                if (view instanceof TextView) {
                    ((TextView) view).setText(step.substring(step.indexOf('=') + 1));
                } else {
                    System.out.println("START nothing to type into: " + step);
                }
            } else if (step.equals("back")) {
                screen.onBackPressed();
                LaunchHelper.waitFor(Duration.ofSeconds(1));
            } else if (!step.isEmpty()) {
                System.out.println("START unknown step " + step);
                continue;
            }
            System.out.println("START step " + step);
            screen = follow(screen);
        }
        print(screen);
        if (png) {
            writePng(screen);
        } else {
            System.out.println("START no PNG written: native graphics are not available on this machine");
        }
    }

    /** The first view that matches and that a user sees (shown, with a size, on the screen), in the dialog on top first. */
    private static View seen(Activity screen, java.util.function.Predicate<View> match) {
        View root = layOut(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? seen(dialog.getWindow().getDecorView(), match) : null;
        found = found != null ? found : seen(root, match);
        // the user scrolls a list down, a screen at a time, to a row it builds only when shown
        for (View list; found == null && (list = listToScroll(root)) != null; found = seen(root, match)) {
            list.scrollBy(0, list.getHeight());
            layOut(screen);
        }
        return found;
    }

    private static View listToScroll(View view) {
        if (!view.isShown() || view.getHeight() == 0) {
            return null;
        }
        if (view instanceof android.support.v7.widget.RecyclerView && view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View list = listToScroll(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static View seen(View view, java.util.function.Predicate<View> match) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        if (match.test(view)) {
            // the user scrolls it into view where a scrolling list holds it
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            return view.getGlobalVisibleRect(new Rect()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = seen(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A bundled clip (a sound file on the device) as the player knows it: its own length; null (refused) for anything else. */
    private static ShadowMediaPlayer.MediaInfo clip(org.robolectric.shadows.util.DataSource source) {
        try {
            java.lang.reflect.Field path = source.getClass().getDeclaredField("dataSource");
            path.setAccessible(true);
            try (javax.sound.sampled.AudioInputStream sound = javax.sound.sampled.AudioSystem.getAudioInputStream(new File((String) path.get(source)))) {
                return new ShadowMediaPlayer.MediaInfo((int) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate()), 0);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls a page's JavaScript bridge (name.method) with one argument, as the page's script does. */
    private static void js(Activity screen, String call, String argument) throws Exception {
        android.webkit.WebView web = webView(screen.getWindow().getDecorView());
        Object bridge = web == null ? null
                : shadowOf(web).getJavascriptInterface(call.substring(0, call.indexOf('.')));
        if (bridge == null) {
            System.out.println("START no page bridge for " + call);
            return;
        }
        for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(call.substring(call.indexOf('.') + 1)) && method.getParameterTypes().length == 1) {
                Class<?> type = method.getParameterTypes()[0];
                method.invoke(bridge, type == int.class ? (Object) Integer.parseInt(argument) : argument);
            }
        }
        LaunchHelper.waitFor(Duration.ofSeconds(1));
    }

    private static android.webkit.WebView webView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static final List<Activity> BACK = new ArrayList<>();
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();
    /** The intent each screen was started with, as its starter sent it (the host keeps its request code under it). */
    private static final java.util.Map<Activity, Intent> STARTED = new java.util.HashMap<>();

    /**
     * Opens each screen the app started, as the system would (an implicit intent through the
     * manifest); a screen that finished gives way to the one below it.
     */
    private static Activity follow(Activity screen) throws ReflectiveOperationException {
        while (true) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = open(screen, next);
            } else if (screen.isFinishing() && !BACK.isEmpty()) {
                screen = back(screen);
            } else {
                return screen;
            }
        }
    }

    /**
     * Shows the started screen over the current one, which is paused, then stopped once the new
     * one covers it (a floating or translucent screen leaves it paused) and destroyed if it finished.
     */
    private static Activity open(Activity screen, Intent next) {
        Intent sent = next;
        android.content.pm.ResolveInfo target = next.getComponent() != null ? null
                : screen.getPackageManager().resolveActivity(next, 0);
        if (target != null) {
            next = new Intent(next).setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        if (next.getComponent() == null) {
            System.out.println("START starts " + next);
            return screen;
        }
        System.out.println("START routes to " + next.getComponent().getClassName());
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            CONTROLLERS.get(screen).pause();
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity opened = controller.get();
            CONTROLLERS.put(opened, controller);
            STARTED.put(opened, sent);
            LaunchHelper.showWindow(opened);
            if (screen.isFinishing()) {
                CONTROLLERS.remove(screen).stop().destroy();
            } else {
                if (!seeThrough(opened)) {
                    CONTROLLERS.get(screen).stop();
                }
                BACK.add(screen);
            }
            return opened;
        } catch (Throwable t) {
            System.out.println("START could not open " + next.getComponent().getClassName() + ": " + t);
            for (StackTraceElement at : t.getStackTrace()) {
                if (!at.getClassName().startsWith("org.robolectric") && !at.getClassName().startsWith("android.")) {
                    System.out.println("START   at " + at);
                }
            }
            return screen;
        }
    }

    /**
     * The finished top screen goes: the one below is restarted (if it was stopped), gets the top
     * one's result where it started it for a result, and is resumed; then the top one stops and is destroyed.
     */
    private static Activity back(Activity top) throws ReflectiveOperationException {
        Activity below = BACK.remove(BACK.size() - 1);
        org.robolectric.android.controller.ActivityController<? extends Activity> gone = CONTROLLERS.remove(top);
        gone.pause();
        if (!seeThrough(top)) {
            CONTROLLERS.get(below).restart();
        }
        Intent sent = STARTED.remove(top);
        if (sent != null && requestCode(sent) >= 0) {
            shadowOf(below).receiveResult(sent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        CONTROLLERS.get(below).resume();
        gone.stop().destroy();
        LaunchHelper.showWindow(below);
        System.out.println("START back to " + below.getClass().getName());
        return below;
    }

    /** A floating (dialog) or translucent screen, which leaves the one below it visible. */
    private static boolean seeThrough(Activity screen) {
        android.content.res.TypedArray window = screen.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean seeThrough = window.getBoolean(0, false) || window.getBoolean(1, false);
        window.recycle();
        return seeThrough;
    }

    /** The request code the intent was started with, as the host recorded it (-1: not for a result). */
    private static int requestCode(Intent sent) throws ReflectiveOperationException {
        Object host = org.robolectric.shadow.api.Shadow.extract(((android.app.ActivityThread) org.robolectric.RuntimeEnvironment.getActivityThread()).getInstrumentation());
        java.lang.reflect.Method find = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
        find.setAccessible(true);
        Object recorded = find.invoke(host, sent);
        java.lang.reflect.Field code = recorded.getClass().getDeclaredField("requestCode");
        code.setAccessible(true);
        return code.getInt(recorded);
    }

    /**
     * Runs the pending work, lays the window out at the screen's size and draws it, as a frame
     * would (a pager's page change scrolls on as it is drawn).
     */
    private static View layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        LaunchHelper.showWindow(screen);
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            root.draw(new Canvas(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)));
        }
        return root;
    }

    /**
     * Lets the screen run for rounds of 100 ms: the server's answers and the pictures arrive on
     * other threads, so real time passes too, and views added meanwhile are told the window is shown.
     */
    private static void settle(Activity screen, int rounds) throws InterruptedException {
        for (int round = 0; round < rounds; round++) {
            LaunchHelper.showWindow(screen);
            LaunchHelper.waitFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(Activity screen) {
        layOut(screen);
        System.out.println("START screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("START text " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof android.webkit.WebView && view.isShown() && String.valueOf(shadowOf((android.webkit.WebView) view).getLastLoadedUrl()).startsWith("http")) {
            // Robolectric's WebView fetches nothing (and measures 0 high): the texts of the page its address answers
            try {
                String html = LaunchHelper.fetch(shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
                for (String line : html.replaceAll("(?s)<head>.*</head>", "").replaceAll("</(h3|p|li)>", "\n").replaceAll("<[^>]*>", "").split("\n")) {
                    if (!line.trim().isEmpty()) {
                        texts.add("[page] " + line.trim());
                    }
                }
            } catch (java.io.IOException e) {
                texts.add("[page not loaded: " + e + "]");
            }
        }
        if (!view.isShown() || !view.getLocalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof com.facebook.drawee.view.DraweeView && ((com.facebook.drawee.view.DraweeView<?>) view).getController() != null) {
            // a shown picture: the address its controller fetched, once the image is in
            java.util.regex.Matcher picture = java.util.regex.Pattern.compile("fetchedImage=([1-9-]\\d*).*uri=([^,]+)")
                    .matcher(((com.facebook.drawee.view.DraweeView<?>) view).getController().toString());
            if (picture.find()) {
                texts.add("[picture " + picture.group(2) + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(Activity screen) throws Exception {
        View root = layOut(screen);
        settle(screen, 20);
        root = layOut(screen);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // pictures fade in from their first frame: draw once, let the fade run, then draw the shot
        root.draw(new Canvas(bitmap));
        LaunchHelper.waitFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START wrote " + file.getAbsolutePath());
    }
}
