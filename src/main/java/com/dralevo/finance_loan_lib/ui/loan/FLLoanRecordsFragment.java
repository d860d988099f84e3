/*
 * Loads the user's loan records page by page into a list, with pull-to-refresh and load-more
 * handled by SmartRefreshLayout. currentPage is the shared state: refresh resets it to 1,
 * load-more increments it, and a failed request rolls it back. The success handler and
 * finishLoading both read it to decide between replacing and appending rows, and which indicator
 * to stop. Tapping a row opens FLLoanDetailActivity for that record, and returning from it
 * triggers a fresh refresh.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseFragment;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.LoanRecordsAdapter;
import com.dralevo.finance_loan_lib.bean.LoanRecordsListBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.FragmentFlloanRecordsLayoutBinding;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FLLoanRecordsFragment extends BaseFragment<FragmentFlloanRecordsLayoutBinding> {

    private LoanRecordsAdapter adapter;
    private final String listLoanRecord = "http://203.0.113.155:8810/api/loan/mobile/loanRecord/listLoanRecord";
    /**
     * Pages are 1-based. Page 1 means a fresh load that clears the adapter before adding rows.
     */
    private int currentPage=1;
    private LoanRecordsListBean bean;
    @Override
    protected int setViewId() {
        return R.layout.fragment_flloan_records_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        initUI();
        listLoanRecord();
    }

    private void initUI() {
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
    }

    private void initEvent() {
        adapter =new LoanRecordsAdapter(getActivity());
        mPageBinding.lvLoanRecord.setAdapter(adapter);
        mPageBinding.lvLoanRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent=new Intent(getActivity(), FLLoanDetailActivity.class);
                // The position indexes the adapter's accumulated result list, so it still matches
                // the tapped row after further pages are appended.
                intent.putExtra("id",adapter.getResult().get(position).getId());
                intent.putExtra("loanStatus",adapter.getResult().get(position).getLoanStatus());
                // Request code 1 is not checked on return, because onActivityResult refreshes for
                // any result.
                startActivityForResult(intent,1);
            }
        });
        mPageBinding.refreshlay.setEnableLoadMore(true);
        mPageBinding.refreshlay.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPageBinding.refreshlay.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPageBinding.refreshlay.setEnableOverScrollBounce(true);
        mPageBinding.refreshlay.setEnableOverScrollDrag(true);
        mPageBinding.refreshlay.setEnableAutoLoadMore(true);
        mPageBinding.refreshlay.setEnableFooterFollowWhenNoMoreData(true);
        mPageBinding.refreshlay.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success handler clear the old rows before adding the
                // first page.
                currentPage=1;
                listLoanRecord();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request. On failure, the error handlers step it
                // back so the next load-more asks for the same page again.
                currentPage++;
                listLoanRecord();
            }
        });
    }
    /*
    * 获取借款记录
    *
    * */
    private void listLoanRecord() {
        Map<String,Object> map=new HashMap<>();
        // Sends the configured page size and the current 1-based page number as the request
        // parameters.
        map.put("pageSize",FLConsts.PAGE_SIZE);
        map.put("pageNum",currentPage);
        HttpManager.getInstance().doGet(getActivity(), listLoanRecord, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                // finishLoading picks the refresh or load-more indicator from currentPage, which
                // still holds the page this response belongs to.
                finishLoading();
                bean= JSON.parseObject(body,LoanRecordsListBean.class);
                if(currentPage==1){
                    adapter.cleanList();
                }
                adapter.addList(bean.getResult());
                adapter.notifyDataSetChanged();
                // Compares the rows held against the server's total. With pages of 10 and a total
                // of 25, the third page brings the count to 25, and the footer switches to its
                // no-more-data state.
                if(adapter.getCount()>=bean.getTotal()){
                    mPageBinding.refreshlay.finishLoadMoreWithNoMoreData();
                }
                // When no rows are held at all, the list is replaced with the loan-history empty
                // view.
                if(adapter.getResult().size()==0){
                    switchToEmptyView(new CommonEmptyView(getActivity(), CommonEmptyView.ViewStatus.empty_loanhistory));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                finishLoading();
                ToastUtil.show(getActivity(), e.toString());
                // Undoes the increment made in onLoadMore. Page 1 is never lowered, so a failed
                // refresh stays on page 1.
                if(currentPage>1){
                    currentPage--;
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                finishLoading();
                if(currentPage>1){
                    currentPage--;
                }
            }
        });
    }
    private void finishLoading(){
        // The initial load and refreshes use page 1, and later pages come from load-more, so this
        // closes the matching indicator.
        if(currentPage==1){
            mPageBinding.refreshlay.finishRefresh();
        }else{
            mPageBinding.refreshlay.finishLoadMore();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen, whatever its result code, starts a pull-to-refresh.
        // That reaches onRefresh, which reloads from page 1.
        mPageBinding.refreshlay.autoRefresh();
    }
}
