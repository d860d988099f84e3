/*
 * Drives the operator list on the borrow page from start to end: the home screen opens
 * FLLoanActivity, a new operator is added with both ID-card sides uploaded through the album
 * picker, then edited, then deleted, and the adapter's list is checked after each change. tap,
 * operators, photo and uploads work together: tap builds and binds a holder at a position and
 * clicks a child view, operators reads the adapter's list, and photo hands a picked image back to
 * the add page and waits on the upload count from uploads. After each add, edit or delete page
 * finishes, the test delivers a result to the loan page with code 12, 13 or 14 and only then waits
 * for the list to change. The second test swaps in expired login tokens, so the uploads get an
 * error answer and commit still asks for the ID pictures.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import static com.dralevo.finance_loan_lib.LoanJobs.next;
import static com.dralevo.finance_loan_lib.LoanJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.share.com.okhttp.utils.SharepreUtil;

import com.dralevo.finance_loan_lib.LoanJobs;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import com.sytalix.supplierapp.StandInJobBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * L3 经办人：在“我要借钱”里新增（身份证照片从相册上传到图片服务）、修改、删除经办人，列表随之变化。
 */
public class OperatorJobTest extends StandInJobBase {

    /**
     * Runs before each test, so the user both tests log in as has a phone number in server.loan.
     */
    @Before
    public void bindPhone() {
        server.loan.userByName("hengtong01").put("phone", "13800000001");
    }

    /** 经办人横向列表里第 pos 格上的视图被点（最后一格是“添加”） */
    private static void tap(FLLoanActivity loan, int pos, int id) {
        // The list is not laid out, so no on-screen holder is used for the cell.
        RecyclerView rv = loan.mPageBinding.recycleviewOperator;
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A new holder for the position's view type is created and bound, so the click reaches the
        // listeners the adapter attaches in bindViewHolder. With two operators, position 2 is the
        // add cell; with three, it is the third operator.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        holder.itemView.findViewById(id).performClick();
    }

    private static List<ListCompanyContractBean> operators(FLLoanActivity loan) {
        return ((com.dralevo.finance_loan_lib.adapter.LoanOperatorAdapter) loan.mPageBinding.recycleviewOperator.getAdapter()).getList();
    }

    /** 点身份证一面，选“相册”，相册给回一张图片；等上传的回答到了界面 */
    private void photo(FLAddOperatorActivity page, View side) throws Exception {
        // Clicking an ID-card side opens a dialog whose album entry starts the picker for a
        // result.
        side.performClick();
        LoanJobs.dialog().findViewById(R.id.tv_select_album).performClick();
        // The started-for-result intent is kept so receiveResult can answer that same request.
        Intent picker = shadowOf(page).peekNextStartedActivityForResult().intent;
        // 设备上的相册图片在外部存储里（上传只发外部存储里的图片）
        File file = File.createTempFile("idcard", ".png", android.os.Environment.getExternalStorageDirectory());
        // Writes the PNG signature bytes so the picked file exists and is not empty.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(file.getPath(), "image/png");
        // The compress path names the same file, so either path on the media item leads to the
        // written image.
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The count is taken before the result is delivered, so the wait sees this upload and not
        // the earlier side's.
        long before = uploads();
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        until(() -> uploads() > before);
        // Logging the upload request comes before its answer reaches the page, so half a second of
        // wall time is also waited out.
        long answered = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > answered);
    }

    private long uploads() {
        // Matches whole log entries, so a path with a query string would not be counted.
        return server.log.stream().filter("/file/onefile/uploadImageAndCrtThumbImage"::equals).count();
    }

    @Test
    public void addEditAndDeleteAnOperator() throws Exception {
        com.dralevo.finance_loan_lib.ui.FLMainActivity home = LoanJobs.home("hengtong01");
        home.findViewById(R.id.tv_loan_money).performClick();
        // The loan page is started from a click, so the test waits until a started activity is
        // recorded.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        FLLoanActivity loan = next(home, FLLoanActivity.class);
        final FLLoanActivity l = loan;
        // The user starts with two operators in the server data.
        until(() -> operators(l).size() == 2);

        // With two operators, position 2 is the trailing add cell.
        tap(loan, 2, R.id.lay_item_add);
        FLAddOperatorActivity add = next(loan, FLAddOperatorActivity.class);
        add.mPageBinding.etName.setText("刘洋");
        add.mPageBinding.etPhone.setText("13800000005");
        add.mPageBinding.etIdcard.setText("130102199205054321");
        // A commit before any photo is rejected with the ID-card toast, proving the pictures are
        // required.
        add.mPageBinding.tvCommit.performClick();
        assertEquals("请上传经办人的身份证", ShadowToast.getTextOfLatestToast());
        photo(add, add.mPageBinding.ivLeft);
        photo(add, add.mPageBinding.ivRight);
        add.mPageBinding.tvCommit.performClick();
        until(add::isFinishing);
        assertEquals("成功新增经办人", ShadowToast.getTextOfLatestToast());
        // The stored front-side URL contains the image path, showing the uploaded address was sent
        // with the new operator.
        assertTrue(StandIn.find(server.loan.operators, "name", "刘洋").getString("idcardFrontUrl").contains("/file/img/"));
        // Code 12 is what the test delivers after an add; the list only grows to three after this
        // result.
        shadowOf(loan).receiveResult(new Intent(loan, FLAddOperatorActivity.class), 12, null);
        until(() -> operators(l).size() == 3);

        // The list now holds three operators, so position 2 is the new one and its modify button
        // opens the edit page.
        tap(loan, 2, R.id.tv_modify);
        FLAddOperatorActivity edit = next(loan, FLAddOperatorActivity.class);
        // The edit page is filled with the chosen operator's existing data.
        assertEquals("刘洋", edit.mPageBinding.etName.getText().toString());
        edit.mPageBinding.etPhone.setText("13800000006");
        edit.mPageBinding.tvCommit.performClick();
        until(edit::isFinishing);
        assertEquals("成功修改经办人", ShadowToast.getTextOfLatestToast());
        // Code 13 follows an edit; the wait checks the third operator's phone for the new number.
        shadowOf(loan).receiveResult(new Intent(loan, FLAddOperatorActivity.class), 13, null);
        until(() -> "13800000006".equals(operators(l).get(2).getPhone()));

        tap(loan, 2, R.id.tv_modify);
        FLAddOperatorActivity delete = next(loan, FLAddOperatorActivity.class);
        // The header's second menu button starts a delete and shows a confirm dialog.
        delete.mParentPageBinding.commonHeaderContainer.getLay_menu_two().performClick();
        LoanJobs.dialog().findViewById(com.dralevo.uilibrary.R.id.tv_confirm).performClick();
        until(delete::isFinishing);
        assertEquals("成功删除经办人", ShadowToast.getTextOfLatestToast());
        // Code 14 follows a delete; the list returns to its first two operators.
        shadowOf(loan).receiveResult(new Intent(loan, FLAddOperatorActivity.class), 14, null);
        until(() -> operators(l).size() == 2);
    }

    @Test
    public void anUploadAnsweredWithAnErrorIsNoPicture() throws Exception {
        com.dralevo.finance_loan_lib.ui.FLMainActivity home = LoanJobs.home("hengtong01");
        home.findViewById(R.id.tv_loan_money).performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        FLLoanActivity loan = next(home, FLLoanActivity.class);
        until(() -> operators(loan).size() == 2);
        tap(loan, 2, R.id.lay_item_add);
        FLAddOperatorActivity add = next(loan, FLAddOperatorActivity.class);
        add.mPageBinding.etName.setText("刘洋");
        add.mPageBinding.etPhone.setText("13800000005");
        add.mPageBinding.etIdcard.setText("130102199205054321");
        // 登录已失效：上传回答 {"status":30013,...}，不是图片地址
        SharepreUtil.setLoginInformation(add, "{\"userId\":\"LU1001\",\"tokenId\":\"expired\",\"tokenKey\":\"expired\"}");
        photo(add, add.mPageBinding.ivLeft);
        photo(add, add.mPageBinding.ivRight);
        add.mPageBinding.tvCommit.performClick();
        // photo still waited for each upload request, so this toast shows an error answer leaves
        // the side without a picture.
        assertEquals("请上传经办人的身份证", ShadowToast.getTextOfLatestToast());
    }
}
