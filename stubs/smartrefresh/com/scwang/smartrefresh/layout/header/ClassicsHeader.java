// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader of SmartRefreshLayout 1.1.x (not served):
// a text header that shows the pull-to-refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text only, unlike the library's header, which adds an arrow, a progress icon and an update time.
 */
public class ClassicsHeader extends TextView {
    public static final String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static final String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static final String REFRESH_HEADER_FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(REFRESH_HEADER_PULLING);
    }
}
