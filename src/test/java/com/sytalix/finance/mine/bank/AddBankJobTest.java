/*
 * Fills in the add-bank-card form one field at a time and checks that each missing field blocks
 * the submit with its own toast. The fields are checked in the order bank, area, branch and card
 * number, followed by the reserved phone for a type 2 user. Bank and area come back through
 * startActivityForResult: the bank is picked in a real SelectBankActivity whose result is passed
 * back with receiveResult, while the area result is built by hand. Only when every field is filled
 * does addBankCard reach the server, carrying the values gathered along the way.
 */
package com.sytalix.finance.mine.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.loan.FinanceTestServer;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 添加银行卡:AddBankActivity(银行卡列表的"添加银行卡"打开,不带参数)。开户银行从 SelectBankActivity
 * 选回,开户地区从 SelectAreoClassActivity 选回;缺项时挡住 addBankCard。请求只到本机服务。
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class)
public class AddBankJobTest {
    /**
     * Created in setUp with the bank list answer and stopped in tearDown.
     */
    FinanceTestServer server;

    @Before
    public void setUp() throws Exception {
        // The answer lists two banks; the test picks the second, so its bankCode ABC must later
        // appear as bankId.
        server = new FinanceTestServer().answer("/app/bank/queryUserLoanBankList",
                "{\"imgUrl\":\"\",\"bankList\":[{\"id\":\"1\",\"bankName\":\"工商银行\",\"bankCode\":\"ICBC\","
                        + "\"imgName\":\"icbc\",\"type\":\"1\",\"payClass\":\"abc\"},{\"id\":\"2\",\"bankName\":\"农业银行\","
                        + "\"bankCode\":\"ABC\",\"imgName\":\"abc\",\"type\":\"1\",\"payClass\":\"abc\"}]}");
        // The image loader is initialized only once per process, and later tests find it already
        // initialized.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        HSSNApplication app = HSSNApplication.getInstance(Robolectric.buildActivity(BaseActivity.class).setup().get());
        UserBean user = new UserBean();
        user.setLoginName("ceshi");
        user.setRealName("张三");
        // The test below shows that a type 2 user must also give a reserved phone number.
        user.setType("2");
        app.setUserBean(user);
        app.setToken("t1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Presses submit and checks the toast produced by the first field that is still missing.
     */
    private void submitExpecting(AddBankActivity a, String toast) {
        a.findViewById(R.id.bn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMissingFieldBlocksAddingTheCard() throws Exception {
        AddBankActivity a = Robolectric.buildActivity(AddBankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBankActivity.class)).setup().get();
        ShadowActivity sa = shadowOf(a);
        // The name field is prefilled from the user's real name.
        assertEquals("张三", ((EditText) a.findViewById(R.id.ed_name)).getText().toString());
        submitExpecting(a, "请选择开户银行");

        // 开户银行:银行列表页选第二行,回传名称和银行编码
        a.findViewById(R.id.ry_bank).performClick();
        // The click starts SelectBankActivity for a result, and its intent is reused to build that
        // screen.
        Intent toBanks = sa.getNextStartedActivityForResult().intent;
        assertEquals(SelectBankActivity.class.getName(), toBanks.getComponent().getClassName());
        final SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, toBanks).setup().get();
        final ListView list = banks.findViewById(R.id.listView);
        FinanceTestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the second bank, and picking it finishes the list screen with a result.
        list.performItemClick(null, 1, 1);
        assertTrue(banks.isFinishing());
        // Passing the result back fills bank_name, which leaves the area as the first missing
        // field.
        sa.receiveResult(toBanks, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("农业银行", ((TextView) a.findViewById(R.id.bank_name)).getText().toString());
        submitExpecting(a, "请选择开户地区");

        a.findViewById(R.id.ry_city).performClick();
        Intent toArea = sa.getNextStartedActivityForResult().intent;
        assertEquals(SelectAreoClassActivity.class.getName(), toArea.getComponent().getClassName());
        // Result code 100 with name and county extras, as the area picker would return; county
        // 110101 later becomes openAreacode.
        sa.receiveResult(toArea, 100, new Intent().putExtra("name", "北京市北京市东城区").putExtra("county", "110101"));
        submitExpecting(a, "请填写支行");
        ((EditText) a.findViewById(R.id.ed_bank)).setText("东城支行");
        submitExpecting(a, "请填写银行卡号");
        ((EditText) a.findViewById(R.id.ed_card)).setText("6228480012345678");
        // 个人用户(type 2)还要预留手机号:弹出说明框,不发请求
        a.findViewById(R.id.bn).performClick();
        // With every other field set, a type 2 user without a phone gets an explanatory dialog,
        // and no request is made.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        FinanceTestServer.settle();
        assertFalse(server.received("/app/bankCard/addBankCard"));

        ((EditText) a.findViewById(R.id.ed_phone)).setText("13800001234");
        a.findViewById(R.id.bn).performClick();
        // Once the phone is filled in, the request carries every gathered value.
        FinanceTestServer.waitFor(() -> server.received("/app/bankCard/addBankCard"));
        String add = server.request("/app/bankCard/addBankCard");
        assertTrue(add, add.contains("openAreacode=110101") && add.contains("openName=东城支行")
                && add.contains("bankNo=6228480012345678") && add.contains("bankId=ABC")
                && add.contains("name=张三") && add.contains("phoneNum=13800001234"));
        // The screen finishes after the server accepts the card.
        FinanceTestServer.waitFor(() -> a.isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
