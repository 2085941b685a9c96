package com.evdanix.app.putonghua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (not part of the test run; the README's start command runs it):
 * launches the app from its launcher intent, takes the steps named in -Dstart.steps (allow, deny,
 * wait) as a user would, opens each screen the app starts, and prints the screen it reaches. With
 * native graphics (x86) it also writes target/start-screen.png.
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
        Activity screen = LaunchHelper.launch();
        System.out.println("START stand-in REST server " + System.getProperty("pth.api.baseUrl"));
        System.out.println("START launched " + screen.getClass().getName());
        for (String step : System.getProperty("start.steps", "allow,wait").split(",")) {
            step = step.trim();
            if (step.equals("allow") || step.equals("deny")) {
                LaunchHelper.answerPermissions(screen, step.equals("allow"));
            } else if (step.equals("wait")) {
                LaunchHelper.waitFor(Duration.ofSeconds(3));
            } else if (step.startsWith("tap=")) {
                screen.findViewById(id(screen, step.substring(4))).performClick();
                LaunchHelper.waitFor(Duration.ofSeconds(1));
            } else if (step.startsWith("type=")) {
                String[] field = step.substring(5).split(":", 2);
                ((TextView) screen.findViewById(id(screen, field[0]))).setText(field[1]);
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

    private static final List<Activity> BACK = new ArrayList<>();
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS = new java.util.HashMap<>();

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * Opens the screen the current one started, as the system would (an implicit intent through
     * the manifest); a screen that finished gives way to the one below it.
     */
    private static Activity follow(Activity screen) {
        while (screen.isFinishing() && !BACK.isEmpty()) {
            screen = BACK.remove(BACK.size() - 1);
            if (CONTROLLERS.containsKey(screen)) {
                CONTROLLERS.get(screen).pause().resume();
            }
            System.out.println("START back to " + screen.getClass().getName());
        }
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            android.content.pm.ResolveInfo target = next.getComponent() != null ? null
                    : screen.getPackageManager().resolveActivity(next, 0);
            if (target != null) {
                next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            if (next.getComponent() == null) {
                System.out.println("START starts " + next);
                continue;
            }
            System.out.println("START routes to " + next.getComponent().getClassName());
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!screen.isFinishing()) {
                    BACK.add(screen);
                }
                org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
                screen = controller.get();
                CONTROLLERS.put(screen, controller);
            } catch (Throwable t) {
                System.out.println("START could not open " + next.getComponent().getClassName() + ": " + t);
                for (StackTraceElement at : t.getStackTrace()) {
                    if (!at.getClassName().startsWith("org.robolectric") && !at.getClassName().startsWith("android.")) {
                        System.out.println("START   at " + at);
                    }
                }
                break;
            }
        }
        return screen;
    }

    private static void print(Activity screen) {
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
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START wrote " + file.getAbsolutePath());
    }
}
