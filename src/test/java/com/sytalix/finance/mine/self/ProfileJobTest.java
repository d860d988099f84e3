/*
 * Checks the profile pages of the "gys01" wallet against the test server. The company page must
 * request the head image, upload a cropped avatar and fetch it from a /source/head/ path when
 * reopened. Its certification grid must show the passed items. The personal details page must send
 * the province, city and district it displays when saved, even if the area is not picked again.
 * The company info row must open CompanyMoreActivity.
 */
package com.sytalix.finance.mine.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.sytalix.finance.R;
import com.sytalix.finance.WalletJobBase;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.mine.self.more.PersonalMoreActivity;
import com.sytalix.supplierapp.common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * F12 企业资料（首页头像对企业用户打开 CompanyActivity）：上传头像后再打开时从 /source 取回；企业认证显示哪几项已通过。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProfileJobTest extends WalletJobBase {

    @Test
    public void avatarUploadIsKeptAndCertificationShowsItsState() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        CompanyActivity company = open(CompanyActivity.class, null);
        assertEquals("恒通", text(company, R.id.net_txt));
        // The head image lookup happens when the company page opens, before any upload.
        until(() -> server.log.contains("/mobile/app/account/headUrl"));

        // 相册选图、裁剪后的结果
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // An 8 by 8 bitmap in the data extra, delivered with G.CRIP_PHONE, triggers the upload as
        // a finished crop would.
        shadowOf(company).callOnActivityResult(G.CRIP_PHONE, Activity.RESULT_OK, cropped);
        until(() -> server.log.contains("/file-supchain/app/account/headUrlUpload"));

        CompanyActivity again = open(CompanyActivity.class, null);
        // The reopened page fetches the uploaded image from a /source/head/ path, which shows the
        // upload was kept.
        until(() -> server.log.stream().anyMatch(p -> p.startsWith("/source/head/")));

        again.findViewById(R.id.ry_more).performClick();
        Activity cert = next(again);
        GridView grid = cert.findViewById(R.id.gridView);
        // Item 0 turning visible marks the audit as loaded; items 3 and 4 are read only after
        // that.
        until(() -> grid.getAdapter().getView(0, null, grid).findViewById(R.id.im_state).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.im_state).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(4, null, grid).findViewById(R.id.im_state).getVisibility());
        assertTrue(server.log.contains("/mobile/app/enterpriseinfo/getSuppAudit"));
    }

    /** 个人资料：打开时显示的地区，不重选也随保存发出（省、市、区的 areaid） */
    @Test
    public void personalDetailsSaveTheAreaTheyShow() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        final String[] saved = new String[1];
        // The handler records the three area parameters of the save request and answers with an
        // empty body.
        server.on("/mobile/app/userinfo/save", r -> {
            saved[0] = r.p("province") + "," + r.p("city") + "," + r.p("district");
            return "{\"state\":\"000000\",\"body\":{}}";
        });
        PersonalMoreActivity details = open(PersonalMoreActivity.class, null);
        // Waiting for the shown area ensures the page has loaded the area ids that the save must
        // send.
        until(() -> "河北省石家庄市长安区".equals(text(details, R.id.txt_zero)));
        ((EditText) details.findViewById(R.id.ed_qq)).setText("10001");
        ((EditText) details.findViewById(R.id.ed_address)).setText("建设路1号");
        ((EditText) details.findViewById(R.id.ed_sr)).setText("8000");
        details.findViewById(R.id.bn).performClick();
        until(() -> saved[0] != null);
        // The ids are sent in province, city, district order, joined by commas in the handler.
        assertEquals("130000,130100,130102", saved[0]);
    }

    @Test
    public void companyInfoRowOpensTheCompanyDetails() throws Exception {
        MainActivity main = open(MainActivity.class, enterWallet("gys01"));
        until(() -> "53800.00".equals(text(main, R.id.balance)));
        CompanyActivity company = open(CompanyActivity.class, null);
        company.findViewById(R.id.com_msg).performClick();
        // next returns the page that the company info row started.
        assertEquals(CompanyMoreActivity.class, next(company).getClass());
    }
}
