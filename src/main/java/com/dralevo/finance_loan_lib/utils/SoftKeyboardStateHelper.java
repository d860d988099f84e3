/*
 * Watches an activity's root view for layout passes and decides whether the soft keyboard is
 * showing by comparing the root view's height with the visible window frame. The constructor
 * registers the helper as a global layout listener right away, so every later layout calls
 * onGlobalLayout. That method flips a single open/closed flag and notifies the listeners only when
 * the state changes. Listeners are called in the order they were added, and null entries are
 * skipped.
 */
package com.dralevo.finance_loan_lib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘弹出/收起监听：比较窗口可见区域与根布局高度的差值
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Adding the same listener twice makes it receive each callback twice.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    /**
     * Last reported state. It starts false, so a keyboard that is already closed at the first
     * layout produces no callback.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        View root = activityRootView.getRootView();
        // Example: a root 1920 px tall with a visible frame from 0 to 1100 gives heightDiff 820,
        // which is above 1920 / 4 = 480. The keyboard counts as open and 820 is reported as its
        // height. The root.getHeight() > 0 check stops a view that has not been measured yet from
        // counting as open.
        final int heightDiff = root.getHeight() - (r.bottom - r.top);
        //高度差超过屏幕的 1/4 视为键盘弹出
        boolean opened = root.getHeight() > 0 && heightDiff > root.getHeight() / 4;
        // Callbacks fire only on a transition, so repeated layouts while the keyboard stays open
        // report nothing more.
        if (!isSoftKeyboardOpened && opened) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && !opened) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
