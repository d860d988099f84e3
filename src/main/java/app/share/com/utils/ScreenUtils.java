/*
 * Screen helpers: a rounded dp-to-pixel conversion, the display width, a transparent status bar
 * that content draws under, and setters that write sizes into a view's layout params. The dp
 * setters convert through dp2px, while the px setter writes its value as given. All three start
 * from the view's params, or from new wrap-content ones when it has none.
 */
package app.share.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5
        // = 28 pixels.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 沉浸式状态栏：状态栏透明，内容延伸到状态栏下面。
     * darkText为true时状态栏文字/图标为深色（白色标题栏），false时为浅色（红色标题栏）。
     */
    public static void fullScreen(Activity activity, boolean darkText) {
        // setStatusBarColor exists only from API 21, so older systems keep their default status
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag has to be off and the draw-backgrounds flag on for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light status bar flag exists from API 23; below that darkText is ignored and the
        // icons stay light.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 设置view的宽高（dp）
     */
    public static void setViewdp(Context context, View view, float widthDp, float heightDp) {
        ViewGroup.LayoutParams params = getParams(view);
        params.width = dp2px(context, widthDp);
        params.height = dp2px(context, heightDp);
        view.setLayoutParams(params);
    }

    /**
     * 设置view的高（dp）
     */
    public static void setViewHeightdp(Context context, View view, float heightDp) {
        ViewGroup.LayoutParams params = getParams(view);
        params.height = dp2px(context, heightDp);
        view.setLayoutParams(params);
    }

    /**
     * 设置view的宽（px）
     */
    public static void setViewWidth(Context context, View view, int widthPx) {
        ViewGroup.LayoutParams params = getParams(view);
        params.width = widthPx;
        view.setLayoutParams(params);
    }

    private static ViewGroup.LayoutParams getParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }
}
