/*
 * Holds process-wide state in one lazily created instance: login flag, token, user bean, loan
 * phone, service phone, two activity references and the private "app" SharedPreferences.
 * BaseActivity.onCreate calls getInstance(this), so whichever activity is created first supplies
 * the Context the instance keeps. The login state and token live only in these fields, and this
 * class writes none of them to the preferences.
 */
package com.sytalix.finance.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.tools.BaseTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class HSSNApplication {
	private String servicePhone;
	private BaseActivity ba;
	private BaseActivity ba_one;
	/**
	 * The login flag starts false and the token starts empty until their setters run.
	 */
	private boolean IS_LOGIN = false;
	private String token = "";

	private String user_loan_phone;
	private UserBean userBean;

	private SharedPreferences sharedPreferences;

	private Context context;
	private static HSSNApplication single = null;

	/**
	 * Reads device size through BaseTool and opens the "app" preferences in MODE_PRIVATE once, at
	 * first creation.
	 */
	private HSSNApplication(Context context) {
		this.context = context;
		BaseTool.getPhoneSize(context);
		sharedPreferences = context.getSharedPreferences("app",
				Context.MODE_PRIVATE);
	}

	/**
	 * 单例模式--静态工厂模式
	 */
	public static HSSNApplication getInstance(Context context) {
		// Only the first call builds the instance. Later calls ignore their context argument and
		// return the same object.
		if (single == null) {
			single = new HSSNApplication(context);
		}
		return single;
	}

	/**
	 * ba and ba_one hold activity references that stay set until replaced, because the singleton
	 * outlives individual screens.
	 */
	public BaseActivity getBa() {
		return ba;
	}

	public void setBa(BaseActivity ba) {
		this.ba = ba;
	}

	public BaseActivity getBa_one() {
		return ba_one;
	}

	public void setBa_one(BaseActivity ba_one) {
		this.ba_one = ba_one;
	}

	public boolean IS_LOGIN() {
		return IS_LOGIN;
	}

	public void setIS_LOGIN(boolean iS_LOGIN) {
		IS_LOGIN = iS_LOGIN;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	/**
	 * The setter can replace the preferences opened in the constructor, and later readers then get
	 * the replacement.
	 */
	public SharedPreferences getSharedPreferences() {
		return sharedPreferences;
	}

	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}

	public String getUser_loan_phone() {
		return user_loan_phone;
	}

	public void setUser_loan_phone(String user_loan_phone) {
		this.user_loan_phone = user_loan_phone;
	}

	public DisplayImageOptions options;

	private void initUIL() {
	}

	/**
	 * Each displayer() call replaces the builder's single displayer, so build() keeps the fade-in
	 * and not the rounded corners. RGB_565 uses two bytes per pixel, half of ARGB_8888, and
	 * EXACTLY_STRETCHED scales images to the exact target size.
	 */
	private void initOptions() {
		// 加载图片时的图片
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.banner)
				// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
				.displayer(new RoundedBitmapDisplayer(20))// 是否设置为圆角，弧度为多少
				.displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
				.build();// 构建完成
	}

	// 获取客服电话
	public String getServicePhone() {
		return servicePhone;
	}

	/**
	 * Holds its own copy of the service phone, separate from the field of the same name in
	 * BaseActivity.
	 */
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

}
