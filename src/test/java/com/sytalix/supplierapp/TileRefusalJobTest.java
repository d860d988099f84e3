/*
 * Logs in as gys02 and taps the supply and inventory tiles on the home screen, expecting one
 * refusal toast per tile and no screen started.
 */
package com.sytalix.supplierapp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 首页功能块：没有权限(标志为"0")、没有关联公司的账户只看到提示，不进入功能 */
public class TileRefusalJobTest extends StandInJobBase {

    @Test
    public void userWithoutFlagsOrCompaniesIsRefused() throws Exception {
        MainpageActivity home = StandInApp.login("gys02", "654321");
        home.findViewById(R.id.linearLayout_manage).performClick();
        assertEquals("该账户未获得查看我的供货权限", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.linearLayout_inventory).performClick();
        assertEquals("该账户未获得查看公司库存权限", ShadowToast.getTextOfLatestToast());
        // This is checked after both taps, so neither tile may have started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
