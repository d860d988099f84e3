/*
 * Builds a bare activity under Robolectric and opens the pay-password dialog through the manager's
 * singleton, with a callback that captures what the dialog delivers. It then presses keys on the
 * dialog's keypad grid, found by their labels, and checks that the dialog closed and what the
 * callback received.
 */
package com.zenraren.uilibrary.dialogview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.dralevo.uilibrary.R;
import com.zenraren.uilibrary.impl.DPComplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay-password dialog: six keys typed on its keypad close it and hand the caller the MD5 of
 * the password (32 lowercase hex digits of its UTF-8 bytes), never the password itself.
 */
@RunWith(RobolectricTestRunner.class)
public class UIDialogManagerTest {

    /**
     * Searches only the grid's laid-out children, each holding a button with id bn, and matches
     * the label exactly; a label that is not found fails the test instead of returning null.
     */
    private static Button key(GridView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            Button bn = ((ViewGroup) grid.getChildAt(i)).findViewById(R.id.bn);
            if (label.contentEquals(bn.getText())) {
                return bn;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void passwordDialogDeliversMd5OfTheSixKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback write back the delivered value, since a
        // local captured by an inner class must be effectively final.
        final String[] delivered = new String[1];
        Dialog dlg = UIDialogManager.getInstance().PasswordDialog(activity, true, "请输入交易密码", "5,000.00",
                new DPComplete() {
                    @Override
                    public void sucess(String password) {
                        delivered[0] = password;
                    }

                    @Override
                    public void forgetPassword() {
                    }
                });
        // Runs the queued main-thread work so the dialog shows and its grid lays out its cells
        // first; before that the grid may have no children for key() to search.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = dlg.findViewById(R.id.gridView);
        assertEquals(12, grid.getAdapter().getCount());

        // Count trace: 1, 2, 3 and 9 make four digits, clear drops back to three, and 4, 5, 6
        // reach six, so the dialog may close only on the final key.
        for (String k : new String[]{"1", "2", "3", "9", "清除", "4", "5", "6"}) {
            key(grid, k).performClick();
        }
        assertFalse(dlg.isShowing());
        // MD5("123456"): the 9 was cleared before the sixth digit.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", delivered[0]);
    }
}
