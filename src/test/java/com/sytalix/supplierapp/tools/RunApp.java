package com.sytalix.supplierapp.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app for a person, under Robolectric (the host): starts the launcher intent, prints each screen's view tree,
 * writes a PNG of each screen to target/run-app/, and follows the steps given in -Dapp.steps, e.g.
 * mvn -q test -Dtest=RunApp "-Dapp.steps=click:tv_agree;wait:3000;type:edit_userName=demo;click:loginbutton".
 * A click goes to the dialog in front, if one shows (its buttons are button1, button2).
 * A TabActivity's tabs are activities that the device runs inside it; Robolectric does not, so the run starts the
 * current tab's activity itself, and "tab:N" switches to tab N.
 * What a person grants on a device (installing from unknown sources, runtime permissions) is granted as the host would.
 * Kept out of the test suite (pom: surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    private int shot;
    private TabActivity tabs;
    private final File out = new File(System.getProperty("app.out", "target/run-app"));

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).setCanRequestPackageInstalls(true);
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        out.mkdirs();
        StandIn.start(Integer.getInteger("http.proxyPort", 18080));
        Activity activity = start(pm.getLaunchIntentForPackage(app.getPackageName()));
        String steps = System.getProperty("app.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step " + step);
            String arg = step.substring(step.indexOf(':') + 1);
            View root = top(activity);
            if (step.startsWith("click:")) {
                View v = find(root, arg);
                if (v == null) {
                    System.out.println("   no view " + arg);
                    continue;
                }
                v.performClick();
            } else if (step.startsWith("type:")) {
                String id = arg.substring(0, arg.indexOf('='));
                View v = find(root, id);
                if (v instanceof EditText) {
                    ((EditText) v).setText(arg.substring(arg.indexOf('=') + 1));
                } else {
                    System.out.println("   no text field " + id);
                }
            } else if (step.startsWith("tab:") && tabs != null) {
                tabs.getTabHost().setCurrentTab(Integer.parseInt(arg));
                activity = openTab();
                continue;
            } else if (step.startsWith("wait:")) {
                settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            }
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
            } else if (activity.isFinishing()) {
                System.out.println("== " + activity.getClass().getSimpleName() + " finished");
                return;
            } else {
                show(activity);
            }
        }
    }

    /** Lets work that the app hands to other threads (AsyncTask, network callbacks) come back to the main thread. */
    private void settle() throws InterruptedException {
        for (int i = 0; i <= 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // shown, not fatal: e.g. Robolectric's Toast refuses a null text that a device shows as an empty toast
                System.out.println("   error on the main thread: " + e);
            }
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        show(activity);
        if (activity instanceof TabActivity) {
            tabs = (TabActivity) activity;
            return openTab();
        }
        return activity;
    }

    private Activity openTab() throws Exception {
        System.out.println("== tab " + tabs.getTabHost().getCurrentTab() + " of " + tabs.getClass().getSimpleName());
        return start(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
    }

    private View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return activity.getWindow().getDecorView();
    }

    private void show(Activity activity) throws Exception {
        View root = top(activity);
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        System.out.println("== screen " + name + " (" + activity.getClass().getName() + ")");
        dump(root, "  ");
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            if (root != decor && root.getWidth() > 0) {
                Canvas canvas = new Canvas(bitmap);
                canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
            }
            File png = new File(out, name + ".png");
            try (FileOutputStream fos = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("   -> " + png.getPath());
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // a framework or generated id
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = root.getResources().getIdentifier(idName, "id", "android"); // a dialog's button1, button2
        }
        return id == 0 ? null : root.findViewById(id);
    }
}
