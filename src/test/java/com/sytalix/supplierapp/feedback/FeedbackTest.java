/*
 * Runs the feedback screens in Robolectric against a SupplierTestServer. An empty submission is
 * refused without a request, and a full one posts its fields and empties the form. The history
 * list labels answered and unanswered rows. The answer screen puts the server address before image
 * paths. setUp fixes the user id, clears the Feedbackstatic values and starts the server, and
 * tearDown stops it. Tests wait with await or by polling, because replies are handled on other
 * threads and only then reach the main looper.
 */
package com.sytalix.supplierapp.feedback;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.SupplierTestServer;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 帮助与反馈: submitting feedback and reading past feedback, on a server on 127.0.0.1 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private SupplierTestServer server;

    @Before
    public void setUp() throws Exception {
        // Sent as mobileUserId in the submit request.
        UserStatic.user_id = "u1";
        // These values are static, so without this reset values from an earlier test in the same
        // run would remain.
        Feedbackstatic.setContent(null);
        Feedbackstatic.setContactInfo(null);
        Feedbackstatic.setRadioButtonId(null);
        server = new SupplierTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyContent_isRefusedWithoutARequest() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("13800000000");
        activity.findViewById(R.id.feedback_submit).performClick();
        // Gives a request made on another thread time to arrive before the test checks that none
        // did.
        Thread.sleep(200);

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.paths.isEmpty());
    }

    @Test
    public void submit_sendsTypeContentAndContact_thenClearsTheForm() throws Exception {
        // Only the path ending is matched, so any path ending in add.do gets this reply.
        server.reply("add.do", "{\"resultState\":\"YES\"}");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.feedback_type)).check(R.id.feedback_type_error);
        final EditText content = (EditText) activity.findViewById(R.id.feedback_content);
        content.setText("对账单打不开");
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("13800000000");
        activity.findViewById(R.id.feedback_submit).performClick();
        // The success toast appears only after the reply is handled, and the server records the
        // form before replying, so the form read below is already there.
        SupplierTestServer.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> form = server.form("add.do");
        assertEquals("u1", form.get("mobileUserId"));
        assertEquals("2", form.get("type"));
        assertEquals("对账单打不开", form.get("content"));
        assertEquals("13800000000", form.get("contactInfo"));
        // A successful submit empties the content field.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void history_marksAnsweredRows_andOpensTheAnswer() throws Exception {
        // The second row's answers value is the text null, which the list shows as unanswered.
        server.reply("historyFeedback.do", "{\"resultState\":\"YES\",\"feedbackList\":["
                + row("1", "怎么改密码", "<p>在账户与安全中修改</p>") + "," + row("2", "对账单错误", "null") + "]}");
        FeedbackhistoryActivity activity = Robolectric.buildActivity(FeedbackhistoryActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.xListView);
        // 行在请求线程里加入列表，之后才由 handler 刷新：先等它加完，再让主线程布局
        for (int i = 0; i < 500 && server.form("historyFeedback.do") == null; i++) {
            Thread.sleep(20);
        }
        // Then waits until no thread whose class name starts with CallBackThread is alive, so the
        // rows have all been added before the main looper lays out the list.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getSimpleName().startsWith("CallBackThread"))) {
            Thread.sleep(20);
        }
        // header row + 2 rows + footer
        SupplierTestServer.await(() -> list.getAdapter().getCount() == 4);

        // The first page is requested as pageNum 0.
        assertEquals("0", server.form("historyFeedback.do").get("pageNum"));
        // Positions 1 and 2 are the two data rows, because position 0 is the header.
        assertEquals("已回复", answerText(list, 1));
        assertEquals("未回复", answerText(list, 2));

        // Clicking position 1 opens the first data row and passes its content and raw answer HTML
        // as extras.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackhistoryinfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("怎么改密码", next.getStringExtra("content"));
        assertEquals("<p>在账户与安全中修改</p>", next.getStringExtra("answers"));
    }

    @Test
    public void answerPictures_getTheServerAddress() throws Exception {
        // Clearing the address first means the test server's address cannot be the one put before
        // the image paths.
        UserStatic.Address = null;
        CommonServers.getServerAddress(RuntimeEnvironment.getApplication()); // 应用第一次请求时记下的服务器地址
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackhistoryinfoActivity.class)
                .putExtra("content", "对账单错误").putExtra("answers", "<img src=\"/HSSN/a.png\"><img src=\"/HSSN/b.png\">");
        FeedbackhistoryinfoActivity activity = Robolectric.buildActivity(FeedbackhistoryinfoActivity.class, intent).setup().get();

        // Each src that starts with /HSSN/ gets the server address in front of it, and both images
        // are rewritten, not only the first.
        assertEquals("<img src=\"http://supplier-server.example/HSSN/a.png\"><img src=\"http://supplier-server.example/HSSN/b.png\">",
                shadowOf((WebView) activity.findViewById(R.id.mail_open_html)).getLastLoadDataWithBaseURL().data);
    }

    private static String answerText(ListView list, int position) {
        // Passing no view to reuse asks the adapter for a newly built row for that position.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.feedback_askresult)).getText().toString();
    }

    /**
     * Builds one feedback object for the JSON reply. Values are inserted without escaping, so they
     * must not contain quotes or backslashes.
     */
    private static String row(String id, String content, String answers) {
        return "{\"id\":\"" + id + "\",\"content\":\"" + content + "\",\"answers\":\"" + answers + "\",\"contactInfo\":\"\","
                + "\"createTime\":\"\",\"type\":\"1\",\"image1\":\"\",\"image2\":\"\",\"image3\":\"\",\"image4\":\"\","
                + "\"image5\":\"\",\"process\":\"\",\"solveTime\":\"\",\"updateTime\":\"\",\"isProcess\":\"\"}";
    }
}
