/*
 * Implements all three TextWatcher callbacks as no-ops, so a subclass such as the one in
 * VerificationCodeView overrides only afterTextChanged.
 */
package com.zenraren.uilibrary.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher的空实现，使用时只重写需要的方法。
 */
public class MyTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
