/*
 * Exercises the wallet home tab, the finance classroom and the message list against the test
 * server, with SleepingClock keeping the background banner loops from flooding the main looper.
 * One test goes from home to the classroom list, into an article, and likes it. Another opens the
 * classroom on its own to check that tapping its banner row starts nothing. The third reads a
 * message and reopens the main screen to see the unread badge drop.
 */
package com.sytalix.finance.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.main.classroom.ClassRoomActivity;
import com.sytalix.finance.main.classroom.ClassRoomDetialActivity;
import com.sytalix.finance.mine.message.MessageDetialActivity;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * F2 钱包首页：金融课堂标题、课堂列表、一篇文章、点赞（只算一次）；F7 消息：列表、详情、未读数随之减少。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = SleepingClock.class)
public class HomeAndMessagesJobTest extends WalletJobBase {

    @Test
    public void classroomArticleAndLike() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        // After switching to the ly_main tab, txt_one and txt_two carry the two classroom titles
        // that the server returns.
        tab(main, R.id.ly_main);
        until(() -> main.findViewById(R.id.txt_one) != null && "支付密码安全须知".equals(text(main, R.id.txt_one)));
        assertEquals("如何看懂还款计划", text(main, R.id.txt_two));

        ListView home = main.findViewById(R.id.listView);
        // Position 2 of the home list opens the classroom, and id is passed equal to the position.
        home.performItemClick(null, 2, 2);
        Activity classroom = next(main);
        until(() -> classroom.findViewById(R.id.listView) != null
                && ((ListView) classroom.findViewById(R.id.listView)).getAdapter().getCount() == 4); // 横幅 + 3 篇
        ((ListView) classroom.findViewById(R.id.listView)).performItemClick(null, 3, 3);
        // Position 3 is the last of the three articles after the banner, and its read and look
        // values start at 8 and 121.
        ClassRoomDetialActivity article = (ClassRoomDetialActivity) next(classroom);
        until(() -> "应收账款融资是什么".equals(text(article, R.id.name)));
        assertEquals("8", text(article, R.id.read));
        assertEquals("121", text(article, R.id.look));

        // Tapping im raises read from 8 to 9.
        article.findViewById(R.id.im).performClick();
        // A later performClick that returns false means im no longer has a click listener.
        until(() -> "9".equals(text(article, R.id.read)));
        // 点过赞后不能再点
        assertFalse(article.findViewById(R.id.im).performClick());
    }

    @Test
    public void tappingTheClassroomBannerOpensNoArticle() throws Exception {
        enterWallet("gys01");
        ClassRoomActivity classroom = open(ClassRoomActivity.class, null);
        until(() -> classroom.findViewById(R.id.listView) != null
                && ((ListView) classroom.findViewById(R.id.listView)).getAdapter().getCount() == 4);
        ((ListView) classroom.findViewById(R.id.listView)).performItemClick(null, 0, 0); // 横幅
        // Row 0 is the banner, and no activity start is recorded for it.
        assertNull(shadowOf(classroom).getNextStartedActivity());
    }

    @Test
    public void readingAMessageLowersTheBadge() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        // The badge shows two unread messages before any is read, and the list holds three in all.
        until(() -> "2".equals(text(main, R.id.msg_count)));
        main.findViewById(R.id.im_account).performClick();
        Activity messages = next(main);
        ListView list = messages.findViewById(R.id.listView);
        until(() -> list.getAdapter().getCount() == 3);
        // Row 0 is one of the unread messages, so reading it lowers the badge.
        list.performItemClick(null, 0, 0);
        MessageDetialActivity detail = (MessageDetialActivity) next(messages);
        until(() -> "还款提醒".equals(text(detail, R.id.name)));
        assertEquals("2026-12-12 09:00:00", text(detail, R.id.time));

        // A new MainActivity built from the same intent reloads the count, so 2 − 1 = 1.
        MainActivity again = open(MainActivity.class, main.getIntent());
        until(() -> "1".equals(text(again, R.id.msg_count)));
    }
}
