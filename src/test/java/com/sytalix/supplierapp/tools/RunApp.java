package com.sytalix.supplierapp.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.share.com.Constants;
import standin.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app for a person, under Robolectric (the host): starts the stand-in server (stubs/server) on the proxy port,
 * then the launcher intent, prints each screen's view tree, writes a PNG of each screen to target/run-app/, and follows
 * the steps given in -Dapp.steps, e.g.
 * mvn -q test -Dtest=RunApp "-Dapp.steps=click:tv_agree;wait:3000;type:edit_userName=gys01;click:loginbutton".
 * Steps: click:id, type:id=text ({sms} stands for the last SMS code the stand-in sent), item:list id=n (tap row n of a
 * list, grid or recycler, or child n of another view group), back, wait:ms, tab:n, pick:file (answers the screen's
 * request to a gallery or crop app with the picture in the file), and login:user=password for the start and
 * the supplier login. After each step the toasts shown and the text of a dialog are printed.
 * A click goes to the dialog in front, if one shows (its buttons are button1, button2).
 * Screens stack as on a device: when one finishes, the run goes on with the one below, which gets its result.
 * A TabActivity's tabs are activities that the device runs inside it; Robolectric does not, so the run starts the
 * current tab's activity itself, and "tab:N" switches to tab N.
 * -Dapp.mock=true runs the loan library in its mock data mode (Constants.isMockData), answered from assets/mockdata.
 * -Dapp.push=type plays the tap on a push notification: the run starts with LoginActivity and extras source=1, name=type.
 * What a person grants on a device (installing from unknown sources, runtime permissions) is granted as the host would.
 * Kept out of the test suite (pom: surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = com.sytalix.finance.main.SleepingClock.class)
public class RunApp {
    private int shot;
    private int toasts;
    private TabActivity tabs;
    private Activity tab;
    /** the last intent for an app outside this one (a gallery, a crop app), which pick: answers */
    private Intent external;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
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
        Constants.isMockData = Boolean.getBoolean("app.mock"); // the loan library's mock data mode
        StandIn.start(Integer.getInteger("http.proxyPort", 18080));
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        String push = System.getProperty("app.push", "");
        if (!push.isEmpty()) {
            launch = new Intent().setComponent(new ComponentName(app, "com.sytalix.supplierapp.LoginActivity"))
                    .putExtra("source", 1).putExtra("name", push);
        }
        start(launch);
        // login:user=password stands for the start (agree, the splash delay) and the login
        String steps = System.getProperty("app.steps", "").replaceAll("login:([^=;]*)=([^;]*)",
                "click:tv_agree;wait:3000;type:edit_userName=$1;type:edit_password=$2;click:loginbutton");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step " + step);
            String arg = step.substring(step.indexOf(':') + 1);
            Activity activity = stack.peek().get();
            View root = top(activity);
            if (step.startsWith("click:")) {
                View v = find(root, arg);
                if (v == null) {
                    System.out.println("   no view " + arg);
                    continue;
                }
                if (v.hasOnClickListeners()) {
                    v.performClick();
                } else { // a view that reads touches itself (e.g. the wallet's bottom bar): a finger's tap
                    long now = android.os.SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
                }
            } else if (step.startsWith("type:")) {
                String id = arg.substring(0, arg.indexOf('='));
                View v = find(root, id);
                if (v instanceof ViewGroup) { // an input view that holds its text field
                    v = firstField(v);
                }
                String text = arg.substring(arg.indexOf('=') + 1).replace("{sms}", String.valueOf(StandIn.current().lastSms()));
                if (v instanceof EditText) {
                    ((EditText) v).setText(text);
                } else {
                    System.out.println("   no text field " + id);
                }
            } else if (step.startsWith("item:")) {
                View v = find(root, arg.substring(0, arg.indexOf('=')));
                if (!tap(v, Integer.parseInt(arg.substring(arg.indexOf('=') + 1)))) {
                    System.out.println("   no such row in " + arg);
                    continue;
                }
            } else if (step.equals("back")) {
                Dialog dialog = front();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } else if (step.startsWith("tab:") && tabs != null) {
                tabs.getTabHost().setCurrentTab(Integer.parseInt(arg));
                stack.pop();
                openTab();
                continue;
            } else if (step.startsWith("pick:")) {
                if (external == null) {
                    System.out.println("   no app outside this one was asked");
                    continue;
                }
                answer(activity, new File(arg));
            } else if (step.startsWith("wait:")) {
                settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
            }
            settle();
            if (!follow()) {
                return;
            }
        }
    }

    /**
     * Starts what the screens started, goes back below the screens that finished (handing on their result), and shows
     * the screen in front; false when none is left.
     */
    private boolean follow() throws Exception {
        boolean started = false;
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            start(next);
            started = true;
        }
        if (tabs != null && tabs.isFinishing() && tab != null) {
            tab.finish(); // a tab's screen goes with its TabActivity
        }
        boolean back = false;
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            System.out.println("== " + done.get().getClass().getSimpleName() + " finished");
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                try {
                    shadowOf(stack.peek().get()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult: no result to hand on
                }
                if (!stack.peek().get().isFinishing()) { // a screen that finished itself on the result is not resumed
                    stack.peek().restart().resume();
                }
            }
            done.pause().stop().destroy();
            back = true;
        }
        // screens below the front one that finished themselves (e.g. the login after opening the home)
        stack.removeIf(c -> c != stack.peek() && c.get().isFinishing());
        if (stack.isEmpty()) {
            return false;
        }
        if (back) {
            settle();
            return follow() || true;
        }
        printToasts();
        if (!started) {
            show(stack.peek().get());
        }
        return true;
    }

    private Intent nextStarted() {
        Intent next = shadowOf(stack.peek().get()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() == null) { // for an app outside this one, such as a gallery
            external = next;
            System.out.println("== asks an app outside this one: " + next.getAction() + (next.getData() != null ? " " + next.getData() : ""));
            return nextStarted();
        }
        return next;
    }

    /**
     * Answers the intent for an app outside this one, as the device's gallery or crop app would, with the picture in the
     * file: a gallery gives its address, a crop app gives it back at the size asked. (A camera is not asked under the
     * host: Robolectric keeps the app's external files outside the external storage root that the FileProvider serves.)
     */
    private void answer(Activity activity, File picture) throws Exception {
        Intent result = new Intent();
        if ("com.android.camera.action.CROP".equals(external.getAction())) {
            Bitmap bitmap;
            try (java.io.InputStream in = Files.newInputStream(picture.toPath())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            result.putExtra("data", Bitmap.createScaledBitmap(bitmap, external.getIntExtra("outputX", bitmap.getWidth()),
                    external.getIntExtra("outputY", bitmap.getHeight()), true));
        } else {
            result.setData(Uri.fromFile(picture.getAbsoluteFile()));
        }
        Intent request = external;
        external = null;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Taps row n of a list, grid or recycler. */
    private boolean tap(View v, int n) {
        if (v instanceof AdapterView && n < ((AdapterView<?>) v).getCount()) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = n - list.getFirstVisiblePosition() < list.getChildCount() ? list.getChildAt(n - list.getFirstVisiblePosition())
                    : list.getAdapter().getView(n, null, list);
            return list.performItemClick(row, n, list.getItemIdAtPosition(n));
        }
        if (v instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) v).findViewHolderForAdapterPosition(n);
            return holder != null && holder.itemView.performClick();
        }
        if (v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount()) {
            return ((ViewGroup) v).getChildAt(n).performClick(); // e.g. a banner of a ViewPager
        }
        return false;
    }

    /**
     * Lets the app's work on other threads come back to the main thread: until nothing (a progress dialog too) has
     * loaded for half a second, 10 s at most.
     */
    private void settle() throws InterruptedException {
        StandIn.current().settle(11, 200, this::loading);
    }

    private boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog instanceof android.app.ProgressDialog || dialog instanceof com.dralevo.finance_loan_lib.manager.RzNetWaitingDialog)
                && dialog.isShowing();
    }

    private void printToasts() {
        java.util.List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("   toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        }
        Dialog dialog = front();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            StringBuilder text = new StringBuilder();
            texts(dialog.getWindow().getDecorView(), text);
            System.out.println("   dialog:" + text);
        }
    }

    private void texts(View v, StringBuilder into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
        settle();
        printToasts();
        show(controller.get());
        if (controller.get() instanceof TabActivity) {
            tabs = (TabActivity) controller.get();
            openTab();
        }
    }

    private void openTab() throws Exception {
        System.out.println("== tab " + tabs.getTabHost().getCurrentTab() + " of " + tabs.getClass().getSimpleName());
        start(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        tab = stack.peek().get();
    }

    /**
     * the dialog in front: the last one shown that still shows (a loading dialog that came and went is not), unless it
     * belongs to a screen below the one in front (a dialog left open when its screen started the next one)
     */
    private Dialog front() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (!d.isShowing()) continue;
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity && !stack.isEmpty() && c != stack.peek().get() && c != tabs) continue;
            return d;
        }
        return null;
    }

    private View top(Activity activity) {
        Dialog dialog = front();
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
        if (v instanceof android.webkit.WebView) {
            line.append(" url=").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()); // Robolectric shows no page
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
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            v = root.findViewWithTag(idName); // a bound view without an id, by its binding tag
        }
        return v != null ? v : withText(root, idName);
    }

    private static View firstField(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstField(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the first shown view whose text is the given one (a button that has no id) */
    private View withText(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
