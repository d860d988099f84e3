package com.sytalix.supplierapp.connect;

import java.util.List;

/**
 * 网络请求结果回调。CallBack 在请求线程上调用这些方法，界面更新要交给 Handler。
 */
public interface ActivityListener {

	/**
	 * 请求失败。errorCode: 0 非200状态, 1 服务器地址不合法, 2 超时或连接被拒, 3 其他IO错误, 4 数据解析错误
	 */
	void doRequestFailed(int errorCode);

	/**
	 * 返回数据按 mobileUser 解析后的结果（ncversion 不是 5.0 时）
	 */
	void doRequestSucessed(String actiontype, List<Object> result);

	/**
	 * 返回的原始字符串（ncversion 为 5.0 时）
	 */
	void doRequestSucessedStr(String actiontype, String result);
}
