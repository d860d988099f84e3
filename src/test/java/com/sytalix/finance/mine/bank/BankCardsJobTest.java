/*
 * Drives the bank card screens end to end against the test server, starting from the wallet home
 * for login "gys01". It activates the existing card with the code the server recorded as sent by
 * SMS, then adds a second card. Adding the card means choosing a bank and then province, city and
 * county in picker screens, whose results are handed back by returnResult. The new card is then
 * unbound and deleted, and the limits page is loaded last. Each step reopens or reads the card
 * list, so later steps depend on the server state left by earlier ones.
 */
package com.sytalix.finance.mine.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * F8 银行卡：列表；工资卡凭短信验证码激活；添加（选银行、选地区）；新卡解绑、删除；银联限额页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BankCardsJobTest extends WalletJobBase {

    /**
     * Both the card list and the bank picker use the id listView, so cards also reads the picker's
     * rows.
     */
    private static ListView cards(Activity a) {
        return a.findViewById(R.id.listView);
    }

    /**
     * Builds a fresh row view from the adapter rather than taking the one on screen, so it always
     * reflects the adapter's current data; clicks on it go through the row's own listeners.
     */
    private static View row(Activity a, int i) {
        ListView list = cards(a);
        return list.getAdapter().getView(i, null, list);
    }

    /** 选择界面选完后把结果交回打开它的界面 */
    private void returnResult(Activity opener, Activity picker, int requestCode) throws Exception {
        // The picker sets its result before finishing, so the result code and intent are read only
        // once it is finishing.
        until(picker::isFinishing);
        // receiveResult matches this intent against the one the opener started, which routes the
        // picker's result code and data into the opener's onActivityResult.
        shadowOf(opener).receiveResult(new Intent(opener, picker.getClass()), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    public void activateAddUnbindDeleteAndLimits() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        // The balance appearing is taken as the sign that the wallet has loaded before the bank
        // button is used.
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        main.findViewById(R.id.bnBank).performClick();
        BankCardActivity bank = (BankCardActivity) next(main);
        until(() -> cards(bank).getAdapter().getCount() == 2); // 一张卡 + 添加
        assertEquals("中国工商银行", ((TextView) row(bank, 0).findViewById(R.id.bank_name)).getText().toString());
        TextView active = row(bank, 0).findViewById(R.id.active);
        assertEquals("立即激活", active.getText().toString());

        // The active label doubles as the button that opens the activation page for that card.
        active.performClick();
        BankCardActiveActivity activate = (BankCardActiveActivity) next(bank);
        activate.findViewById(R.id.code_txt).performClick();
        // The code typed below must be the one the server recorded for this request, so the test
        // waits for it instead of using a fixed value.
        until(() -> server.lastSms() != null);
        ((EditText) activate.findViewById(R.id.ed_code)).setText(server.lastSms());
        activate.findViewById(R.id.bn).performClick();
        until(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new BankCardActivity is opened so the list is fetched again and shows the card's
        // activated state.
        BankCardActivity bank2 = open(BankCardActivity.class, null);
        until(() -> cards(bank2).getAdapter().getCount() == 2);
        assertEquals("已激活", ((TextView) row(bank2, 0).findViewById(R.id.active)).getText().toString());

        // 添加：选银行、选地区、填支行和卡号
        row(bank2, 1).performClick(); // 页脚“添加银行卡”
        AddBankActivity add = (AddBankActivity) next(bank2);
        add.findViewById(R.id.ry_bank).performClick();
        SelectBankActivity pickBank = (SelectBankActivity) next(add);
        until(() -> cards(pickBank).getAdapter().getCount() == 3);
        // Position 1 of the three banks is expected to be 中国建设银行, as the check after the return
        // confirms.
        cards(pickBank).performItemClick(null, 1, 1);
        returnResult(add, pickBank, 2);
        assertEquals("中国建设银行", text(add, R.id.bank_name));
        add.findViewById(R.id.ry_city).performClick();
        SelectAreoClassActivity area = (SelectAreoClassActivity) next(add);
        ListView pro = area.findViewById(R.id.list_pro), city = area.findViewById(R.id.list_city),
                county = area.findViewById(R.id.list_county);
        // Each level loads only after its parent is picked, so every list is waited on before it
        // is clicked.
        until(() -> pro.getAdapter().getCount() == 2);
        pro.performItemClick(null, 0, 0);
        until(() -> city.getAdapter().getCount() == 2);
        city.performItemClick(null, 0, 0);
        until(() -> county.getAdapter().getCount() == 2);
        // County position 1 gives 桥西区, which joins province and city into 河北省石家庄市桥西区 on the add
        // page.
        county.performItemClick(null, 1, 1);
        returnResult(add, area, 1);
        assertEquals("河北省石家庄市桥西区", text(add, R.id.area_txt));
        ((EditText) add.findViewById(R.id.ed_bank)).setText("石家庄桥西支行");
        ((EditText) add.findViewById(R.id.ed_card)).setText("6217000010001234567");
        ((EditText) add.findViewById(R.id.ed_phone)).setText("13800000001");
        add.findViewById(R.id.bn).performClick();
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // 新卡是提现卡：可以解绑，也可以长按删除
        BankCardActivity bank3 = open(BankCardActivity.class, null);
        // Three rows are the two cards plus the add footer, with the new card at row 0.
        until(() -> cards(bank3).getAdapter().getCount() == 3);
        View added = row(bank3, 0);
        assertEquals("中国建设银行", ((TextView) added.findViewById(R.id.bank_name)).getText().toString());
        // The bind control is shown only for this withdrawal card, not for the activated salary
        // card.
        assertEquals(View.VISIBLE, added.findViewById(R.id.bind).getVisibility());
        added.findViewById(R.id.bind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_ok).performClick();
        until(() -> "银行卡解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // row is rebuilt on every check, so the wait ends once the reloaded data hides the bind
        // control for row 0 while the row count stays at 3.
        until(() -> cards(bank3).getAdapter().getCount() == 3
                && row(bank3, 0).findViewById(R.id.bind).getVisibility() == View.GONE);

        // The long-click listener is called directly with a null view, which is enough to make the
        // page ask before it deletes the card.
        cards(bank3).getOnItemLongClickListener().onItemLongClick(cards(bank3), null, 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ok).performClick();
        until(() -> "银行卡删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count returning to 2 means one card plus the footer remain.
        until(() -> cards(bank3).getAdapter().getCount() == 2);

        BankLimitActivity limits = open(BankLimitActivity.class, null);
        // The adapter is null until the limits arrive, so it is checked before its count is read.
        until(() -> cards(limits).getAdapter() != null && cards(limits).getAdapter().getCount() == 3);
    }
}
