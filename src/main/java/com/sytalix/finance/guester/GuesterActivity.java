/*
 * Runs the gesture change flow as two stages, each replacing the content of the gesture container.
 * The verify stage is built only when a saved pattern exists; the set stage takes one pattern and
 * then a matching repeat. mFirstPassword holds the first accepted draw between the two set draws.
 * Only a match is written to preferences, after which the screen closes.
 */
package com.sytalix.finance.guester;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

/**
 * 修改手势密码：已设置过时先绘制原手势密码校验，通过后绘制两次新手势，
 * 两次一致则保存（SharedPreferences "app" 的 GUESTER_PW）并关闭。
 */
public class GuesterActivity extends BaseActivity {
	public static final String KEY_GUESTER_PW = "GUESTER_PW";

	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	private LockIndicator mLockIndicator;
	private TextView mTextTip;
	private String mFirstPassword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_guester);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_guester);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		// An empty or missing saved value skips verification and goes straight to setting a new
		// pattern.
		String saved = app.getSharedPreferences().getString(KEY_GUESTER_PW, "");
		if (TextUtils.isEmpty(saved)) {
			showSetStep();
		} else {
			showVerifyStep(saved);
		}
	}

	/** 第一步：校验原手势密码 */
	private void showVerifyStep(String saved) {
		mTextTip.setText(getString(R.string.verify_gesture_pattern));
		mLockIndicator.setPath("");
		mGestureContentView = new GestureContentView(this, true, saved, new GestureDrawline.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
			}

			@Override
			public void checkedSuccess() {
				// Clears at once because the verify grid is discarded in favor of a fresh one for
				// the set stage.
				mGestureContentView.clearDrawlineState(0L);
				showSetStep();
			}

			@Override
			public void checkedFail() {
				mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>手势密码错误，请重新绘制</font>"));
				// The 1300 ms delay keeps the red failed pattern visible before the grid accepts a
				// new try.
				mGestureContentView.clearDrawlineState(1300L);
			}
		});
		// Removing the old views first keeps exactly one grid in the container when stages switch.
		mGestureContainer.removeAllViews();
		mGestureContentView.setParentView(mGestureContainer);
	}

	/** 第二步：绘制两次新手势 */
	private void showSetStep() {
		mFirstPassword = null;
		mTextTip.setText(getString(R.string.set_gesture_pattern));
		mLockIndicator.setPath("");
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
				// Codes shorter than four points are rejected: "123" is refused, while "1235" is
				// accepted.
				if (TextUtils.isEmpty(inputCode) || inputCode.length() < 4) {
					mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
					mGestureContentView.clearDrawlineState(0L);
					return;
				}
				if (mFirstPassword == null) {
					mFirstPassword = inputCode;
					mLockIndicator.setPath(inputCode);
					mTextTip.setText(getString(R.string.confirm_gesture_pattern));
					mGestureContentView.clearDrawlineState(0L);
				} else if (inputCode.equals(mFirstPassword)) {
					app.getSharedPreferences().edit().putString(KEY_GUESTER_PW, inputCode).apply();
					BaseTool.toMSG(GuesterActivity.this, "设置成功");
					mGestureContentView.clearDrawlineState(0L);
					finish();
				} else {
					// mFirstPassword is kept on a mismatch, so the next draw is compared with the
					// same first pattern again.
					mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
					mGestureContentView.clearDrawlineState(1300L);
				}
			}

			@Override
			public void checkedSuccess() {
			}

			@Override
			public void checkedFail() {
			}
		});
		mGestureContainer.removeAllViews();
		mGestureContentView.setParentView(mGestureContainer);
	}
}
