/*
 * Only stores the App passed to its constructor. It has no other state or behavior.
 */
package com.sytalix.supplierapp.connect;

import com.sytalix.supplierapp.common.App;

/**
 * 登录状态管理，由 App.defLoginManager 创建
 */
public class LoginManager {

	private App app = null;

	public LoginManager(App app) {
		this.app = app;
	}
}
