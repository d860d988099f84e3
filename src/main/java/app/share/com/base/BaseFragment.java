/*
 * Gives every subclass fragment the same frame as BaseActivity: onCreateView registers with
 * EventBus, inflates the frame and the subclass page into baseContainer, calls initView, and
 * returns the frame root. It has no header theme or orientation handling. EventBus registration
 * lasts until onDestroy, and the two switch methods swap the content of baseContainer.
 */
package app.share.com.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.share.com.adlibrary.R;
import app.share.com.adlibrary.databinding.CommonActivityBaseBinding;
import app.share.com.event.TaskPlanEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    public B mPageBinding;
    public CommonActivityBaseBinding mParentPageBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        //默认BasicFrame框架
        BasicFrameInit(inflater);

        //子类的初始化
        initView(savedInstanceState);

        //返回view的顶级parent层
        return mParentPageBinding.getRoot();
    }

    //初始化一些基础东西
    private void BasicFrameInit(LayoutInflater inflater) {
        //eventBus相关
        if (!EventBus.getDefault().isRegistered(this)) {
            // onCreateView can run again while the fragment still exists, for example when it
            // comes back from the back stack. The isRegistered check stops a second registration,
            // which would throw.
            EventBus.getDefault().register(this);
        }

        // Inflated without a parent; the fragment's container attaches the returned root.
        mParentPageBinding = DataBindingUtil.inflate(inflater, R.layout.common_activity_base, null, false);
        if (setViewId() != 0) {
            // mPageBinding stays null when setViewId returns 0, and switchToNormalView then has no
            // page to add back.
            mPageBinding = DataBindingUtil.inflate(inflater, setViewId(), null, false);
            mParentPageBinding.baseContainer.addView(mPageBinding.getRoot());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps events arriving across view
        // re-creation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskPlanEvent event) {
    }

    //页面状态转换
    /**
     * 切换到空页面样式
     *
     * @param view 空页面的view
     */
    public void switchToEmptyView(View view) {
        //清除之前的view
        mParentPageBinding.baseContainer.removeAllViews();
        // Unlike BaseActivity, this adds the given view itself, so that view must not already have
        // a parent.
        mParentPageBinding.baseContainer.addView(view);
    }

    public void switchToNormalView() {
        mParentPageBinding.baseContainer.removeAllViews();
        // Reattaches the page root, which removeAllViews just freed from its parent.
        mParentPageBinding.baseContainer.addView(mPageBinding.getRoot());
    }


    /**
     * 初始化view，供子类使用
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 需要使用代表默认布局的流程
     */
    protected abstract int setViewId();

}
