/*
 * Lists the user's repayment records page by page in a pull-to-refresh list and opens a detail
 * screen for a tapped record. currentPage drives the paging: a refresh resets it to 1, a load more
 * increments it, and queryRepayFlowRecord sends it with FLConsts.PAGE_SIZE. The success callback
 * clears the adapter on page 1 and otherwise appends the new page. A failed request rolls the page
 * back, so the next load more asks for the same page again. Returning from the detail screen
 * triggers an automatic refresh.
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
import com.dralevo.finance_loan_lib.adapter.RepayRecordsAdapter;
import com.dralevo.finance_loan_lib.bean.RepayRecordsListBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.FragmentFlloanRecordsLayoutBinding;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayHistoryDetailActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * <p>还款记录页面
 * <p/>
 */
public class FLRepayRecordsFragment extends BaseFragment<FragmentFlloanRecordsLayoutBinding> {
    /**
     * Paged repayment flow endpoint; it takes pageSize and pageNum as query parameters.
     */
    private final String queryRepayFlowRecord = "http://192.168.13.155:8810/api/loan/mobile/repayDetail/queryRepayFlowRecord";//还款流水

    /**
     * A 1-based page index shared by the listeners, the request, its callbacks and finishLoading.
     * It never drops below 1, because the error paths only decrement it when it is above 1.
     */
    private int currentPage = 1;//当前页数

    private RepayRecordsAdapter adapter;
    /**
     * Holds the most recently parsed page response; its total is compared with the adapter's row
     * count to detect the end of the data.
     */
    private RepayRecordsListBean bean;
    @Override
    protected int setViewId() {
        return R.layout.fragment_flloan_records_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initEvent();
        initUI();

        queryRepayFlowRecord();
    }


    private void initUI() {
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);

    }

    private void initEvent() {

        adapter = new RepayRecordsAdapter(getActivity());
        mPageBinding.lvLoanRecord.setAdapter(adapter);
        mPageBinding.lvLoanRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FLRepayHistoryDetailActivity.class);
                // The record id is passed as a String built by concatenating it with an empty
                // string.
                intent.putExtra("id", adapter.getResult().get(position).getId() + "");
                // Uses request code 1, but onActivityResult refreshes whatever request or result
                // code comes back.
                startActivityForResult(intent, 1);
            }
        });

        mPageBinding.refreshlay.setEnableLoadMore(true);
        mPageBinding.refreshlay.setRefreshHeader(new ClassicsHeader(getActivity()));
        mPageBinding.refreshlay.setRefreshFooter(new ClassicsFooter(getActivity()));
        mPageBinding.refreshlay.setEnableOverScrollBounce(true);//是否启用越界回弹
        mPageBinding.refreshlay.setEnableOverScrollDrag(true);//是否启用越界拖动
        mPageBinding.refreshlay.setEnableAutoLoadMore(true);//是否启用自动加载更多
        mPageBinding.refreshlay.setEnableFooterFollowWhenNoMoreData(true);
        mPageBinding.refreshlay.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the success callback clear the old rows before adding
                // the new ones.
                currentPage = 1;
                queryRepayFlowRecord();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request is sent; both error handlers undo the
                // increment.
                currentPage += 1;
                queryRepayFlowRecord();
            }
        });

    }

    /**
     * 还款流水
     */
    private void queryRepayFlowRecord() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", FLConsts.PAGE_SIZE);
        map.put("pageNum", currentPage);
        HttpManager.getInstance().doGet(getActivity(),queryRepayFlowRecord, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                // finishLoading reads currentPage to decide which animation to end, so it runs
                // before anything else in the callback.
                finishLoading();
                bean = JSON.parseObject(body, RepayRecordsListBean.class);
                if (currentPage == 1) {
                    adapter.cleanList();
                }
                adapter.addList(bean.getList());
                adapter.notifyDataSetChanged();
                // Load more is stopped once the loaded rows reach the server's total; with a total
                // of 23 and pages of 10, the third page brings the count to 23 and ends paging.
                if (adapter.getCount() >= bean.getTotal()) {
                    mPageBinding.refreshlay.finishLoadMoreWithNoMoreData();
                }
                // The empty view is shown only when the list still has no rows after a response.
                if (adapter.getResult().size() == 0) {
                    switchToEmptyView(new CommonEmptyView(getActivity(), CommonEmptyView.ViewStatus.empty_loanhistory));

                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                finishLoading();
                // Rolling back means a retried load more requests the same page again; page 1 is
                // left at 1.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                ToastUtil.show(getActivity(),e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                finishLoading();
                if (currentPage > 1) {
                    currentPage -= 1;
                }
            }
        });
    }

    /**
     * 结束加载数据
     */
    private void finishLoading() {
        // Page 1 comes from a refresh, so the header animation is ended; any later page comes from
        // load more, so the footer animation is ended.
        if (currentPage == 1) {
            mPageBinding.refreshlay.finishRefresh();
        } else {
            mPageBinding.refreshlay.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh runs the onRefresh listener, which resets to page 1 and reloads the list
        // after any detail screen closes.
        mPageBinding.refreshlay.autoRefresh();
    }
}
