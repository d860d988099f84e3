/*
 * Activity that only runs BaseActivity's onCreate; it sets no layout and adds no behaviour.
 */
package com.sytalix.finance.mine.active;

import android.os.Bundle;

import com.sytalix.finance.base.BaseActivity;

public class ActiveFinaceInActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
