/*
 * Shows a centered toast whose view is inflated from a custom layout. showShort and showLong both
 * route through show, passing the matching Toast duration constant.
 */
package com.sytalix.supplierapp.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.App;

/**
 * 显示提示信息的Toast
 */
public class GrayToast {


    /**
     * 显示一个短的Toast
     *
     * @param msg toast显示的信息
     */
    public static void showShort(String msg) {
            show(msg, Toast.LENGTH_SHORT);
    }


    /**
     * 显示一个长的Toast
     *
     * @param msg toast显示的信息
     */
    public static void showLong(String msg) {

            show(msg, Toast.LENGTH_LONG);

    }


    private static void show(String massage, int show_length) {
        // Takes the application context from App rather than from a caller, so the public methods
        // need only the message.
        Context context = App.getAppContext();
        //toast的布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_gray_toast, null);
        // The inflated layout must contain id_tv_content, or findViewById returns null and setText
        // throws.
        TextView title = (TextView) view.findViewById(R.id.id_tv_content);
        title.setText(massage);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);//居中显示
        toast.setDuration(show_length);
        toast.setView(view);
        toast.show();

    }
}
