/*
 * Shows a help screen with two lists of questions fetched page by page: list1 holds hot questions
 * and list2 holds common questions. Pull-to-refresh and load-more change pageNum and call
 * initData, which parses the JSON reply into flHelpBean and rebuilds the adapters. Tapping a row
 * in either list fetches that question's detail, shows it in a dialog, and sends the user's useful
 * or useless vote back. All network results arrive through ResultsCallback, each carrying a
 * success flag and a message string.
 */
package com.dralevo.finance_loan_lib.ui.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.FLHelpAdapter;
import com.dralevo.finance_loan_lib.bean.FlHelpBean;
import com.dralevo.finance_loan_lib.bean.QuestionBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlhelpBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.FlHelpManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class FLHelpActivity extends BaseActivity<ActivityFlhelpBinding> {


    /**
     * pageSize is the fixed page size of 10 sent with each request. pageNum is 1-based and names
     * the page the next GetHelpList call asks for: load-more raises it before the call, and a
     * failed call lowers it again.
     */
    int pageSize = 10;
    int pageNum = 1;

    /**
     * hotlist is replaced whenever a successful reply has hot questions, while commonlist grows
     * page by page and is emptied only on refresh. The click handlers index these lists by row
     * position, which matches the rows because each adapter is built over the same list object.
     */
    List<FlHelpBean.CommonQuestionBean.ListQuestionBean> hotlist = new ArrayList<>();
    List<FlHelpBean.CommonQuestionBean.ListQuestionBean> commonlist = new ArrayList<>();
    /**
     * Holds the last parsed reply. It stays null until the first success, and load-more reads its
     * page count.
     */
    FlHelpBean flHelpBean;
    FLHelpAdapter commonAdapter, hotAdapter;

    @Override
    protected int setViewId() {
        return R.layout.activity_flhelp;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        // The listener setup runs first, then the first request for page 1, then the row click
        // handlers.
        initUI();
        initData();
        initEvent();
    }

    private void initUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.setTitle("帮助中心");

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
                // Refresh starts again at page 1 and clears commonlist before the request, so the
                // first page is not appended after the old rows. Notifying the adapter empties
                // list2 at once instead of waiting for the reply.
                pageNum = 1;
                commonlist.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                initData();
                //刷新
            }

            // Asks for another page only while pageNum is below the page count in the last reply.
            // For example, with 3 pages the loads fetch pages 2 and 3, and at pageNum 3 only the
            // footer is stopped. Before any successful load, flHelpBean is null and the footer is
            // simply closed.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载更多
                if (flHelpBean != null && pageNum < flHelpBean.getCommonQuestion().getPages()) {
                    pageNum += 1;
                    initData();
                } else {
                    mPageBinding.refreshlay.finishLoadMore();
                }
            }
        });
    }


    /**
     * Requests page pageNum of size pageSize. Both refresh and load-more come back through this
     * one callback, so it cannot tell which gesture started the request.
     */
    private void initData() {
        FlHelpManager.GetHelpList(this, pageNum, pageSize, new ResultsCallback() {
            @Override
            public void callback(boolean success, String msg) {
                if (success) {
                    flHelpBean = JSON.parseObject(msg, FlHelpBean.class);
                    // The hot list is swapped only when the reply has hot questions, so a reply
                    // with an empty hot list keeps the earlier rows on screen.
                    if (flHelpBean.getHotQuestion().size() > 0) {
                        hotlist.clear();
                        hotlist.addAll(flHelpBean.getHotQuestion());
                        hotAdapter = new FLHelpAdapter(FLHelpActivity.this, hotlist);
                        mPageBinding.list1.setAdapter(hotAdapter);
                    }
                    // Common results are appended, not replaced. On each non-empty page a new
                    // adapter is built over the whole list so far and set on list2.
                    if (flHelpBean.getCommonQuestion().getResult().size() > 0) {
                        commonlist.addAll(flHelpBean.getCommonQuestion().getResult());
                        commonAdapter = new FLHelpAdapter(FLHelpActivity.this, commonlist);
                        mPageBinding.list2.setAdapter(commonAdapter);
                    }
                    // Both finish calls run on every outcome because the callback serves both
                    // gestures, so whichever indicator is showing is stopped.
                    mPageBinding.refreshlay.finishRefresh();
                    mPageBinding.refreshlay.finishLoadMore();
                } else {
                    mPageBinding.refreshlay.finishRefresh();
                    mPageBinding.refreshlay.finishLoadMore();
                    // Lowering pageNum after a failed load-more lets the next load-more ask for
                    // the same page again. Page 1 is never lowered, so a failed refresh stays at
                    // 1.
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    ToastUtil.show(FLHelpActivity.this, msg);
                }
            }
        });
    }

    /**
     * Both lists share one flow. A row click fetches the question detail by the row's id and
     * parses it into a QuestionBean, then shows the help dialog. If the detail request fails, the
     * server message is shown as a toast.
     */
    private void initEvent() {

        mPageBinding.list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlHelpManager.GetHelpQuestion(FLHelpActivity.this, hotlist.get(position).getId(), new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String msg) {
                        if (success) {
                            // Declared final so the nested dialog and vote callbacks can read its
                            // id.
                            final QuestionBean questionBean = JSON.parseObject(msg, QuestionBean.class);
                            DialogManager.getInstance().helpDialog(FLHelpActivity.this, questionBean, new SingleSelectCallback() {
                                @Override
                                public void select(int select) {
                                    // A choice of 1 sends "useful"; any other value sends
                                    // "useless". A thank-you toast appears only when the vote
                                    // request succeeds, and a failed vote shows nothing.
                                    if (select == 1) {
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useful", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean success, String msg) {
                                                if (success) {
                                                    ToastUtil.show(FLHelpActivity.this, "感谢您的鼓励，我们会再接再厉");
                                                }
                                            }
                                        });
                                    } else {
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useless", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean success, String msg) {
                                                if (success) {
                                                    ToastUtil.show(FLHelpActivity.this, "感谢您的反馈，我们会做得更好");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            ToastUtil.show(FLHelpActivity.this, msg);
                        }
                    }
                });
            }
        });
        // Same flow as list1, but the question id comes from commonlist, which holds every common
        // page loaded since the last refresh.
        mPageBinding.list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the accumulated commonlist, so a row from page 2 with
                // pageSize 10 sits at position 10 or higher.
                FlHelpManager.GetHelpQuestion(FLHelpActivity.this, commonlist.get(position).getId(), new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String msg) {
                        if (success) {
                            final QuestionBean questionBean = JSON.parseObject(msg, QuestionBean.class);
                            DialogManager.getInstance().helpDialog(FLHelpActivity.this, questionBean, new SingleSelectCallback() {
                                @Override
                                public void select(int select) {
                                    if (select == 1) {
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useful", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean success, String msg) {
                                                if (success) {
                                                    ToastUtil.show(FLHelpActivity.this, "感谢您的鼓励，我们会再接再厉");
                                                }
                                            }
                                        });
                                    } else {
                                        FlHelpManager.PutQuesUseful(FLHelpActivity.this, questionBean.getId(), "useless", new ResultsCallback() {
                                            @Override
                                            public void callback(boolean success, String msg) {
                                                if (success) {
                                                    ToastUtil.show(FLHelpActivity.this, "感谢您的反馈，我们会做得更好");
                                                }
                                            }
                                        });
                                    }
                                }
                            });

                        } else {
                            ToastUtil.show(FLHelpActivity.this, msg);
                        }
                    }
                });
            }
        });
    }
}
