/*
 * Supplies empty beforeTextChanged and onTextChanged; afterTextChanged stays abstract, so
 * subclasses implement only that method.
 */
package com.sytalix.finance.impl;

import android.text.TextWatcher;

/**
 * 只需处理 afterTextChanged 时使用的 TextWatcher。
 */
public abstract class MyTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
