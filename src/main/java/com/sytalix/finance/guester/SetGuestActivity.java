/*
 * Runs a two-round gesture-pattern setup screen. Each drawn pattern arrives in the GestureDrawline
 * callback: patterns under 4 characters are rejected, the first valid one is held and shown on the
 * LockIndicator, and a matching second draw is saved to shared preferences before the screen
 * finishes. A mismatch shakes the tip and keeps waiting for the confirmation. The reset text
 * returns the flow to the first round.
 */
package com.sytalix.finance.guester;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;

/**
 * Two-step setup: the first valid pattern is kept, and a second matching draw saves it and closes
 * the screen.
 */
public class SetGuestActivity extends BaseActivity implements View.OnClickListener{
	private String mParamSetUpcode = null;
	
	/**
	 * True until a valid first pattern is stored; only the reset click sets it back to true.
	 */
	private boolean mIsFirstInput = true;
	/**
	 * Reference pattern that every later draw is compared with until reset sets a new one.
	 */
	private String mFirstPassword = null;
	private String mConfirmPassword = null;
	
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	private TextView mTextReset;
	
	private LockIndicator mLockIndicator;
	private TextView mTextTip;
	
	private int mParamIntentCode;
	private String mParamPhoneNumber;
	
	public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_set_guest);
		findView();
		setUpListeners();
	
	}

	private void findView(){
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_set_guester);
		mTextReset = (TextView) findViewById(R.id.text_reset);
		mTextReset.setClickable(false);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mGestureContentView = new GestureContentView(this, false, "",
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onGestureCodeInput(String inputCode) {
						LogUtil.d("密码"+inputCode);
						// A rejected pattern returns before mIsFirstInput changes, so the current
						// round stays the same.
						if (!isInputPassValidate(inputCode)) {
							mTextTip.setText(Html
									.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
							mGestureContentView.clearDrawlineState(0L);
							return;
						}
						if (mIsFirstInput) {
							mFirstPassword = inputCode;
							updateCodeList(inputCode);
							mGestureContentView.clearDrawlineState(0L);
							mTextReset.setClickable(true);
							mTextReset.setText(getString(R.string.reset_gesture_code));
						} else {
							if (inputCode.equals(mFirstPassword)) {
								// Persists the confirmed pattern under
								// GuesterActivity.KEY_GUESTER_PW; apply() writes asynchronously
								// and finish() follows at once.
								app.getSharedPreferences().edit().putString(GuesterActivity.KEY_GUESTER_PW, inputCode).apply();
								BaseTool.toMSG(SetGuestActivity.this,"设置成功");
								mGestureContentView.clearDrawlineState(0L);
								finish();

							} else {
								mTextTip.setText(Html
										.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
								Animation shakeAnimation = AnimationUtils
										.loadAnimation(SetGuestActivity.this,
												R.anim.shake);
								mTextTip.startAnimation(shakeAnimation);
								// Only this mismatch path passes a 1300 ms delay; every other
								// clear in this callback passes 0.
								mGestureContentView.clearDrawlineState(1300L);
							}
						}
						// Runs after both branches, so after a mismatch the screen stays in
						// confirm mode; for example, first "1234", then "1235", then "1234"
						// succeeds on the third draw.
						mIsFirstInput = false;
					}

					@Override
					public void checkedSuccess() {

					}

					@Override
					public void checkedFail() {

					}
				});
		mGestureContentView.setParentView(mGestureContainer);

		// Starts the indicator empty before any pattern is drawn.
		updateCodeList("");

	}
	private void setUpListeners() {
		mTextReset.setOnClickListener(this);
	}
	private void updateCodeList(String inputCode) {
		mLockIndicator.setPath(inputCode);
	}

	@Override
	public void onClick(View arg0) {
		final int id = arg0.getId();
		if (id == mTextReset.getId()) {
			// mFirstPassword is not cleared here; the next valid draw overwrites it because the
			// first-input branch runs again.
			mIsFirstInput = true;
			updateCodeList("");
			mTextTip.setText(getString(R.string.set_gesture_pattern));
		} 
	}
	
	private boolean isInputPassValidate(String inputPassword) {
		if (TextUtils.isEmpty(inputPassword)
				|| inputPassword.length() < 4) {
			return false;
		}
		return true;
	}
}
