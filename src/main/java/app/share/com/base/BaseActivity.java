/*
 * Gives every subclass activity a shared frame whose header comes from common_activity_base, with
 * the subclass layout placed in its baseContainer through data binding. onCreate first runs
 * BasicFrameInit and only then calls initView, so both bindings already exist when a subclass sets
 * itself up. BasicFrameInit locks the screen to portrait, registers with ActivityManager and
 * EventBus, inflates the frame and page, and applies the white header. onDestroy undoes both
 * registrations. switchToEmptyView and switchToNormalView swap what baseContainer shows.
 */
package app.share.com.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import app.share.com.adlibrary.R;
import app.share.com.adlibrary.databinding.CommonActivityBaseBinding;
import app.share.com.event.TaskPlanEvent;
import app.share.com.manager.ActivityManager;
import app.share.com.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set by DataBindingUtil.setContentView, so its root is the activity's content view.
     */
    public CommonActivityBaseBinding mParentPageBinding;
    /**
     * Stays null when setViewId returns 0, so switchToNormalView needs a non-zero layout id.
     */
    public B mPageBinding;

    /**
     * Values for selectNavigationBarTheme; any other value gets the red theme.
     */
    protected final int THEME_RED = 0;//头部已有的是红色的主题框
    protected final int THEME_WHITE = 1;//头部已有的是白色的主题框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //默认BasicFrame框架
        BasicFrameInit();

        //子类的初始化
        initView(savedInstanceState);
    }


    //初始化一些基础东西
    private void BasicFrameInit() {
        //设置当前的orientation是portrait，防止所有activity屏幕翻转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with removeActivity in onDestroy.
        ActivityManager.getInstance().addActivity(this);  //添加activity统一管理

        //eventBus相关
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same object registers twice, so the isRegistered check guards
            // against that.
            EventBus.getDefault().register(this);
        }

        //手动inflate方式
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //手动直接写的方式，不用inflater方式
        mParentPageBinding = DataBindingUtil.setContentView(this, R.layout.common_activity_base);
        if (setViewId() != 0) {
            // setViewId is called twice here, so it must return the same id both times. The page
            // is inflated without a parent and then added to baseContainer by hand.
            mPageBinding = DataBindingUtil.inflate(inflater, setViewId(), null, false);
            mParentPageBinding.baseContainer.addView(mPageBinding.getRoot());
        }
        //先给一个默认的TITLE样式
        selectNavigationBarTheme(THEME_WHITE);
    }

    /**
     * 选取导航栏颜色主题以及状态栏样式
     */
    protected void selectNavigationBarTheme(int themeSelect) {
        switch (themeSelect) {
            case THEME_RED:
                mParentPageBinding.commonHeaderContainer.
                        setBackgroundResource(R.drawable.red_login_select_gradient);
                mParentPageBinding.commonHeaderLine.setVisibility(View.GONE);
                mParentPageBinding.commonHeaderContainer.getTv_title().setTextColor(getResources().getColor(R.color.white));
                mParentPageBinding.commonHeaderContainer.getIv_back_one().setImageResource(R.drawable.back_left_white);
                ScreenUtils.fullScreen(BaseActivity.this, false);
                break;

            case THEME_WHITE:
                mParentPageBinding.commonHeaderContainer.
                        setBackgroundColor(getResources().getColor(R.color.white));
                mParentPageBinding.commonHeaderLine.setVisibility(View.VISIBLE);
                mParentPageBinding.commonHeaderContainer.getTv_title().setTextColor(getResources().getColor(R.color.black));
                mParentPageBinding.commonHeaderContainer.getIv_back_one().setImageResource(R.drawable.back_left_black);
                ScreenUtils.fullScreen(BaseActivity.this, true);
                break;

            default:
                // An unknown value, for example 5, falls through to a single recursive call with
                // THEME_RED, so red is the fallback.
                selectNavigationBarTheme(THEME_RED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskPlanEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);   //销毁时移除管理

        // The isRegistered check keeps unregister from running on an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 切换到空页面样式
     *
     * @param view 空页面的view
     */
    public void switchToEmptyView(View view) {
        //清除之前的view
        mParentPageBinding.baseContainer.removeAllViews();
        // This adds the top of the hierarchy the view belongs to, which for a detached view is the
        // view itself. If that root already has a parent, addView throws IllegalStateException.
        mParentPageBinding.baseContainer.addView(view.getRootView());
    }

    public void switchToNormalView() {
        mParentPageBinding.baseContainer.removeAllViews();
        // removeAllViews above detached the page root, so it can be added again without a parent
        // conflict.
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
