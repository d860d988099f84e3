/*
 * Opens ButtomNavigationActivity with an optional whichintent extra, then checks the selected tab
 * and the company that is copied from UserStatic.list into SupplyStatic. UserStatic.list is static
 * and must be set before each open; tearDown clears it so no test sees another test's list.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.widget.TabHost;

import com.sytalix.supplierapp.bean.Stc;
import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * 登录后的底部导航：显示 whichintent 指定的标签，并以登录返回的第一个公司作为当前公司。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ButtomNavigationActivityTest {

    @After
    public void tearDown() {
        UserStatic.list = null;
    }

    /**
     * A null argument leaves the extra out, and the test expects the main tab in that case, the
     * same as for "0".
     */
    private TabHost open(String whichintent) {
        Intent intent = new Intent();
        if (whichintent != null) intent.putExtra("whichintent", whichintent);
        return Robolectric.buildActivity(ButtomNavigationActivity.class, intent).setup().get().getTabHost();
    }

    @Test
    public void showsTheTabWhichintentNames() {
        // The list is set even though it is empty, because the activity reads it when it starts.
        UserStatic.list = new ArrayList<>();
        assertEquals(ButtomNavigationActivity.TAB_MAINPAGE, open("0").getCurrentTabTag());
        assertEquals(ButtomNavigationActivity.TAB_CALLCENTER, open("2").getCurrentTabTag());
        assertEquals(ButtomNavigationActivity.TAB_MAINPAGE, open(null).getCurrentTabTag());
    }

    @Test
    public void firstCompanyOfLoginBecomesCurrentOtherwiseNoCompanyMark() {
        Stc stc = new Stc();
        stc.setCorp_id("C1");
        stc.setCorp_name("一厂");
        stc.setSupply_id("S1");
        UserStatic.list = new ArrayList<>();
        UserStatic.list.add(stc);
        open("0");
        assertEquals("C1", SupplyStatic.corp_id);
        assertEquals("一厂", SupplyStatic.corp_name);
        assertEquals("S1", SupplyStatic.supply_id);

        // With an empty list, only corp_name is asserted, and it becomes the no-company message.
        UserStatic.list = new ArrayList<>();
        open("0");
        assertEquals("暂时无公司数据", SupplyStatic.corp_name);
    }
}
