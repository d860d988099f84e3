/*
 * Base for job tests that share a StandIn server: a fresh seeded server starts before each test
 * and is stopped, with HttpTool cleared, after it, while PAUSED looper mode runs main-thread work
 * only when the test or a helper idles the looper.
 */
package com.sytalix.supplierapp;

import com.sytalix.finance.tools.HttpTool;
import com.sytalix.supplierapp.common.App;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.StandIn;

/** 供应商数据和借款库各项任务测试的共同部分：每个测试起本机的 stand-in 服务（种子数据），测试结束时停下。 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = App.class)
public abstract class StandInJobBase {
    /**
     * Subclasses read this for its request log, seed data and per-path replies.
     */
    protected StandIn server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        HttpTool.clear(); // 首页等界面 onDestroy 时所做；它的进度框属于本测试的界面
    }
}
