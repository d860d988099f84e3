/*
 * Wraps a focusable PopupWindow inflated from a layout id. The Builder collects the context,
 * layout and size, and build hands them to the private constructor, which inflates the view once.
 * The click, show and dismiss methods then act on that view and window, most returning this for
 * chaining. Width and height default to WRAP_CONTENT.
 */
package com.sytalix.supplierapp.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从布局创建的 PopupWindow，用 Builder 指定布局和宽高，getItemView 取布局中的控件
 */
public class ReportCustomPopupWindow {

    private final PopupWindow mPopupWindow;
    private final View contentView;

    private ReportCustomPopupWindow(Builder builder) {
        // Inflated with a null parent, so the layout root's own params are dropped and the size
        // comes from the Builder; build without setContentView leaves the id at 0, which inflate
        // cannot resolve.
        contentView = LayoutInflater.from(builder.context).inflate(builder.contentViewId, null);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        mPopupWindow = new PopupWindow(contentView, builder.width, builder.height, true);
        // 点击外部关闭
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set alongside outside touch so the window can close on outside
        // taps; the color is fully transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    /**
     * 布局中 id 对应的控件
     */
    public View getItemView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public ReportCustomPopupWindow setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getItemView(viewId);
        // Ids not in the layout are skipped without error.
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public ReportCustomPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * The showAsDropDown overload with gravity exists only from KitKat, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ReportCustomPopupWindow showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        return this;
    }

    public void dismiss() {
        // Dismissing a popup that is not showing does nothing.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int contentViewId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }




        public ReportCustomPopupWindow build() {
            return new ReportCustomPopupWindow(this);
        }
    }
}
