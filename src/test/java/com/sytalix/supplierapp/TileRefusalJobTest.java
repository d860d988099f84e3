package com.sytalix.supplierapp;

import com.sytalix.finance.tools.HttpTool;
import com.sytalix.supplierapp.common.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 首页功能块：没有权限(标志为"0")、没有关联公司的账户只看到提示，不进入功能 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TileRefusalJobTest {
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        HttpTool.clear(); // 首页等界面 onDestroy 时所做；它的进度框属于本测试的界面
    }

    @Test
    public void userWithoutFlagsOrCompaniesIsRefused() throws Exception {
        MainpageActivity home = StandInApp.login("gys02", "654321");
        home.findViewById(R.id.linearLayout_manage).performClick();
        assertEquals("该账户未获得查看我的供货权限", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.linearLayout_inventory).performClick();
        assertEquals("该账户未获得查看公司库存权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
