package com.dralevo.finance_loan_lib.ui.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.MessageAdapter;
import com.dralevo.finance_loan_lib.bean.MessageBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.ActivityMessageLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ReduceCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.MessageBusinessManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Message list with the unread count in the title, paging by pull-to-refresh and load-more, and a
 * two-tap "mark all read".
 */
public class FLMessageActivity extends BaseActivity<ActivityMessageLayoutBinding> implements View.OnClickListener {
    private MessageAdapter messageAdapter;
    /**
     * Shown in the title, e.g. 3 gives "消息(3)" and 0 gives "消息". Decremented locally when a
     * message is read.
     */
    private int unreadMessage = 0;
    private int currentPage = 1;
    /**
     * Set by the first tap on layClean, which reveals tvClean. A second tap sends readAll.
     */
    private boolean isReadAllStatus = false;

    private boolean isEmpty = false;

    @Override
    protected int setViewId() {
        return R.layout.activity_message_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent must run first because it creates messageAdapter, which the load callback
        // uses.
        initEvent();
        refleshUI();
        loadDatas();
    }

    private void loadDatas() {
        getMessageList();
    }

    private void getMessageList() {
        MessageBusinessManager.messageList(this, currentPage, new ResultsCallback() {
            @Override
            public void callback(boolean success, String msg) {
                // Closes the indicator that matches currentPage before checking the result, so a
                // failure still stops the spinner.
                finishLoading();
                if (success) {
                    MessageBean bean = JSON.parseObject(msg,MessageBean.class);
                    if (StringUtils.isNotEmptyString(bean)) {
                        unreadMessage = bean.getUnRead();
                        refleshUI();
                        // Page 1 replaces the list; later pages append to it.
                        if (currentPage == 1) {//首页
                            messageAdapter.cleanList();
                        }
                        messageAdapter.addList(bean.getPageInfo().getResult());
                        messageAdapter.notifyDataSetChanged();
                    }
                    // Fewer than 20 results is taken as the last page. The no-more-data footer is
                    // set 1 s later.
                    if (StringUtils.isEmptyString(bean.getPageInfo().getResult()) || bean.getPageInfo().getResult().size() < FLConsts.PAGE_SIZE) {
                        mPageBinding.refreshlay.getLayout().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPageBinding.refreshlay.finishLoadMoreWithNoMoreData();
                            }
                        }, 1000);
                    }
                    // Computed from the adapter's whole list, so it is true only when no messages
                    // are loaded at all.
                    isEmpty = messageAdapter.getList().size() == 0;
                    refleshUI();
                } else {
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                    ToastUtil.show(FLMessageActivity.this, msg);
                }
            }
        });
    }

    private void finishLoading() {
        // Page 1 means a refresh or the initial load; any later page means load-more.
        if (currentPage == 1) {
            mPageBinding.refreshlay.finishRefresh();
        } else {
            mPageBinding.refreshlay.finishLoadMore();
        }
    }


    private String titleStr() {
        return unreadMessage == 0 ? "消息" : "消息(" + unreadMessage + ")";
    }


    private void refleshUI() {

        // Hides the shared header because this layout has its own back button and title.
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);

        mPageBinding.tvTitle.setText(titleStr());

        mPageBinding.tvClean.setVisibility(isReadAllStatus ? View.VISIBLE : View.GONE);
        mPageBinding.commonEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mPageBinding.lvMessage.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void initEvent() {
        mPageBinding.layBack.setOnClickListener(this);
        mPageBinding.layClean.setOnClickListener(this);

        messageAdapter = new MessageAdapter(this);
        mPageBinding.lvMessage.setAdapter(messageAdapter);
        messageAdapter.setCallback(new ReduceCallback() {
            @Override
            public void reduce() {
                // Keeps the count from going below zero when more reads are reported than were
                // unread.
                if (unreadMessage > 0) {
                    unreadMessage--;
                    refleshUI();
                }
            }
        });

        mPageBinding.refreshlay.setEnableLoadMore(true);
        mPageBinding.refreshlay.setRefreshHeader(new ClassicsHeader(this));
        mPageBinding.refreshlay.setRefreshFooter(new ClassicsFooter(this));
        mPageBinding.refreshlay.setEnableOverScrollBounce(true);
        mPageBinding.refreshlay.setEnableOverScrollDrag(true);
        mPageBinding.refreshlay.setEnableAutoLoadMore(true);
        mPageBinding.refreshlay.setEnableFooterFollowWhenNoMoreData(true);
        mPageBinding.refreshlay.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新
                currentPage = 1;
                // With currentPage at 1, the callback clears the list and closes the refresh
                // header.
                getMessageList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载更多
                currentPage = currentPage + 1;
                // currentPage is advanced before the request, so finishLoading closes the
                // load-more footer.
                getMessageList();
            }
        });

        mPageBinding.commonEmptyView.setType(CommonEmptyView.ViewStatus.empty_message);
    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.layBack) {
            finish();
        }
        if (v == mPageBinding.layClean) {
            if (isReadAllStatus) {
                // Reset before the request, so after a failed readAll the user has to tap twice
                // again.
                isReadAllStatus = false;
                MessageBusinessManager.readAll(this, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String msg) {
                        if (success) {
                            // Reload from page 1 so the read state and unread count come from the
                            // server.
                            currentPage = 1;
                            loadDatas();
                            ToastUtil.show(FLMessageActivity.this, "已全部标为已读");
                        } else {
                            ToastUtil.show(FLMessageActivity.this, msg);
                        }
                    }
                });
            } else {
                // The first tap only arms the action and shows tvClean.
                isReadAllStatus = true;
            }
            refleshUI();
        }
    }

}
