/*
 * Keeps one loading dialog per manager instance and delays its closing, so back-to-back requests
 * share one dialog instead of flickering. showDialog clears the pending-close flag and shows or
 * retitles the dialog. hideDialog sets the flag, sleeps 200 ms on a background thread, then
 * dismisses on the dialog's activity UI thread only if no show came in between. getInstance serves
 * the request managers, and getInstance2 is a separate instance with its own dialog and flag.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.manager.ActivityManager;

/**
 * 加载框相关的管理，主要控制加载框的延迟显示和隐藏问题
 */

public class LoadingDialogManager {
    private static LoadingDialogManager loadingDialogManager;//用于网络请求的加载框管理工具
    private static LoadingDialogManager loadingDialogManager2;//用于主动关闭的加载框管理工具
    /**
     * Both fields are volatile because the delayed hide thread reads them while the UI thread may
     * change them.
     */
    private volatile RzNetWaitingDialog dialog;//加载框对象
    private volatile boolean needDismissDialog;//是否需要关闭加载框
    private final int delayCloseDialog = 200;//延迟关闭加载框的时间
    private final String dialogDefaultTitle = "加载中···";//加载框的文字

    /**
     * 获取自动关闭加载框管理类实例对象
     *
     * @return
     */
    public static LoadingDialogManager getInstance() {
        // This lazily creates the instance on the first call and returns the same one afterwards.
        if (loadingDialogManager == null) {
            loadingDialogManager = new LoadingDialogManager();
        }
        return loadingDialogManager;
    }

    /**
     * 获取主动关闭加载框管理类实例对象
     *
     * @return
     */
    public static LoadingDialogManager getInstance2() {
        if (loadingDialogManager2 == null) {
            loadingDialogManager2 = new LoadingDialogManager();
        }
        return loadingDialogManager2;
    }


    /**
     * 显示加载提示框
     *
     * @param tip
     */
    public void showDialog(Activity activity, String tip) {
        needDismissDialog = false;
        // A dialog that is showing is reused, even if it belongs to another activity. A hidden one
        // is replaced only when it belongs to a different activity.
        if (dialog == null || (!dialog.isShowing() && dialog.getActivity() != activity)) {
            dialog = new RzNetWaitingDialog(activity);
        }
        if (dialog.isShowing()) {
            dialog.setTipStr(tip);
        } else {
            dialog.setTipStr(tip);
            try {
                dialog.show();
            } catch (Exception e) {
                try {
                    Activity topActivity = ActivityManager.getInstance().getCurrentActivity();
                    dialog = new RzNetWaitingDialog(topActivity);
                    dialog.setTipStr(tip);
                    dialog.show();
                } catch (Exception e1) {
                    try {
                        dialog.dismiss();
                        dialog = null;
                    } catch (Exception e2) {

                    }
                }
            }
        }
    }

    /**
     * 显示加载提示框
     */
    public void showDialog(Activity activity) {
        needDismissDialog = false;
        // Unlike the tip overload, this one keeps any existing dialog whatever activity it belongs
        // to, and leaves the tip of a dialog that is already showing unchanged.
        if (dialog == null) {
            dialog = new RzNetWaitingDialog(activity);
        }
        if (!dialog.isShowing()) {
            dialog.setTipStr(dialogDefaultTitle);
            try {
                dialog.show();
            } catch (Exception e) {
                dialog = null;
            }
        }
    }


    /**
     * 隐藏加载框
     */
    public void hideDialog() {
        // For example, a hide at 0 ms followed by a show at 100 ms clears the flag, so the check
        // after 200 ms finds it false and the dialog stays up for the new request.
        needDismissDialog = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delayCloseDialog);
                    // The local copy pins the dialog seen at this moment. The UI-thread check
                    // below compares against it, so a dialog replaced in the meantime is not
                    // closed by a stale hide.
                    final RzNetWaitingDialog current = dialog;
                    if (needDismissDialog && current != null && current.isShowing()) {
                        current.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (needDismissDialog && dialog == current) {
                                        current.dismiss();
                                        dialog = null;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
