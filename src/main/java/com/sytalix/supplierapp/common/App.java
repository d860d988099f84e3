/*
 * Keeps process-wide state: the static network CallBack, a list of live activities that
 * CommonActivity fills in onCreate and drains in onDestroy, a separate activity stack behind the
 * top activity and the login check, a keyed map of global values, the company bank cards with
 * lazily cached default cards, and the current company. onCreate must run first, since it builds
 * the stack and the network instance; before that getNetworkInstance returns null. It also
 * configures the shared image loader once at startup.
 */
package com.sytalix.supplierapp.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.share.com.base.BaseApp;

import com.sytalix.supplierapp.bean.BankCardInfo;
import com.sytalix.supplierapp.bean.Company;
import com.sytalix.supplierapp.bean.MobileUser;
import com.sytalix.supplierapp.connect.CallBack;
import com.sytalix.supplierapp.connect.LoginManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class App extends BaseApp {

	/**
	 * 网络请求功能
	 */
	private static CallBack networkInstance = null;

	/**
	 * 声明Activity的栈
	 */
	private Stack<Activity> activityList = null;

	/**
	 * 声明Activity的全局变量Map
	 */
	private Map<String, Object> globalVariables = new HashMap<String, Object>();

	public Intent intentServiceStart = null;

	/**
	 * 当前栈顶的Activity
	 */
	private CommonActivity topActivity = null;

	private Activity activity = null;
	List<BankCardInfo> m_bankcardinfo = null;// 单位银行账户
	public boolean IS_LOGIN = false;// 是否登陆
	List<BankCardInfo> m_custbanks = null;// 客户银行账户
	BankCardInfo m_cementbank = null;// 单位默认银行卡
	BankCardInfo m_Receiptbank = null;// 收款默认银行卡

	public List<BankCardInfo> getM_bankcardinfo() {
		return m_bankcardinfo;
	}


	/**
	 * Returns m_custbanks when set; otherwise filters m_bankcardinfo for the CUST flag into a
	 * fresh list on every call without storing it, and a null or empty card list gives an empty
	 * list, never null.
	 */
	public List<BankCardInfo> getCustbankinfo() {
		if (m_custbanks != null) {
			return m_custbanks;
		}
		List<BankCardInfo> custbanks = new ArrayList<BankCardInfo>();
		if (m_bankcardinfo == null || m_bankcardinfo.size() == 0) {
			return custbanks;
		}

		for (BankCardInfo bc : m_bankcardinfo) {
			if (bc.getBankflag().equals("CUST")) {
				custbanks.add(bc);
			}
		}
		return custbanks;
	}

	/**
	 * Caches the first card flagged CEMENT; e.g. cards flagged CUST, CEMENT(a), CEMENT(b) yield a.
	 * When none matches, null is cached, which counts as unset, so each later call scans again.
	 */
	public BankCardInfo getCemenetCorpBank() {
		BankCardInfo temp = null;
		if (m_cementbank != null) {
			return m_cementbank;
		}
		if (m_bankcardinfo == null || m_bankcardinfo.size() == 0) {
			return m_cementbank;
		}
		for (BankCardInfo bc : m_bankcardinfo) {
			if (bc.getBankflag().equals("CEMENT")) {
				temp = bc;
				break;
			}
		}
		m_cementbank = temp;
		return m_cementbank;
	}

	/**
	 * Same lookup with the RECEIPT flag, cached in m_Receiptbank until setM_bankcardinfo clears
	 * it.
	 */
	public BankCardInfo getReceiptCorpBank() {
		BankCardInfo temp = null;
		if (m_Receiptbank != null) {
			return m_Receiptbank;
		}
		if (m_bankcardinfo == null || m_bankcardinfo.size() == 0) {
			return m_Receiptbank;
		}

		for (BankCardInfo bc : m_bankcardinfo) {
			if (bc.getBankflag().equals("RECEIPT")) {
				temp = bc;
				break;
			}
		}
		m_Receiptbank = temp;
		return m_Receiptbank;
	}

	/**
	 * The cached default cards are reset, so they are looked up again in the new list.
	 */
	public void setM_bankcardinfo(List<BankCardInfo> m_bankcardinfo) {
		this.m_bankcardinfo = m_bankcardinfo;
		this.m_cementbank = null;
		this.m_Receiptbank = null;
	}

	/**
	 * 当前公司信息
	 */

	private Company curCorpInfo;

	public Company getCurCorpInfo() {
		return curCorpInfo;
	}

	public void setCurCorpInfo(Company curCorpInfo) {
		this.curCorpInfo = curCorpInfo;
	}

	private List<Activity> mList = new LinkedList<Activity>();

	// add Activity
	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	public List<Activity> getActivityList() {
		return mList;
	}

	/**
	 * Finishes each activity in the given list, then clears that list itself, so passing
	 * getActivityList() also empties mList; a null list does nothing.
	 */
	public void removeActivity(List<Activity> activityList) {
		if (activityList != null) {
			for (int i = 0; i < activityList.size(); i++) {
				activityList.get(i).finish();
			}
			activityList.clear();
		}
	}

	// 遍历所有Activity并finish
	public void exitApplication() {
		try {
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
			mList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	public void finishActivities() {
		try {
			for (Activity activity : mList) {
				if (activity != null)
					activity.finish();
			}
			mList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static CallBack getNetworkInstance() {
		return networkInstance;
	}

	public void addGlobalVariable(String key, Object object) {
		globalVariables.put(key, object);
	}

	public boolean debugNotification() {
		return false;
	}

	protected LoginManager defLoginManager() {
		return new LoginManager(this);
	}

	public Object getGlobalVariables(String key) {
		return globalVariables.get(key);
	}

	public CommonActivity getTopActivity() {
		return topActivity;
	}

	public void setTopActivity(CommonActivity topActivity) {
		this.topActivity = topActivity;
	}

	/**
	 * 判断当前应用是否已经登陆
	 * 
	 * @return
	 */
	public boolean isLogin() {
		// True only when every activity on the stack reports isSystemActivity; one non-system
		// activity gives false and an empty stack gives true. Each entry must be a CommonActivity
		// or the cast throws.
		for (Activity act : activityList) {
			if (!((CommonActivity) act).isSystemActivity()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 确定当前应用程序是否正在运行
	 * 
	 * @return 如果当前应用程序正在运行则返回<b>true</b>,否则返回<b>false</b>
	 */
	public boolean isRunning() {
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i("--", "onCreate.............");

		activityList = new Stack<Activity>();
		networkInstance = new CallBack(this);
		initUIL();
	}

	/**
	 * 处理Notification事件
	 * 
	 * @param topAct
	 */
	public void processNotification(CommonActivity topAct) {

	}

	/**
	 * Drops the activity from mList, and keeps topActivity at the stack top, or null once the
	 * stack empties.
	 */
	public void removeActivity(Activity activity) {
		// removeAll with a singleton drops every copy of the activity, whereas remove would take
		// only the first; a list holding it twice ends with none.
		mList.removeAll(Collections.singleton(activity));
		activityList.remove(activity);
		if (activityList.isEmpty()) {
			this.topActivity = null;
		} else {
			this.topActivity = (CommonActivity) activityList.peek();
		}
	}

	public Object removeGlobalVariable(String key) {
		return globalVariables.remove(key);
	}

	/**
	 * Reads the value setMobileUser stores under the key MobileUser; null when absent, and another
	 * type stored under that key fails the cast.
	 */
	public MobileUser getMobileUser() {
		Object muser = globalVariables.get("MobileUser");
		if (muser != null) {
			return (MobileUser) muser;
		}
		return null;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The user must be non-null, since its company list is read. The first company becomes
	 * current; with no companies, a placeholder company 0001 is created, made current and written
	 * back as the user's only company, so later reads of that list find one entry.
	 */
	public void setMobileUser(MobileUser muser) {
		addGlobalVariable("MobileUser", muser);
		if (muser.getCorpList() != null && muser.getCorpList().size() > 0)
			setCurCorpInfo((Company) muser.getCorpList().get(0));
		else {
			Company defcorp = new Company();
			defcorp.setPk_corp("0001");
			defcorp.setUnitname("虚拟公司");
			setCurCorpInfo(defcorp);
			List<Company> corpList = new ArrayList<Company>();
			corpList.add(defcorp);
			muser.setCorpList(corpList);
		}

	}

	/**
	 * The disk cache holds at most 50 MB (52,428,800 bytes) and 100 files under imageloader/Cache,
	 * with MD5-based file names; if the LRU cache throws IOException, an unbounded cache in the
	 * same directory is used instead.
	 */
	private void initUIL() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		DiskCache diskCache;
		try {
			diskCache = new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
		} catch (IOException e) {
			e.printStackTrace();
			diskCache = new UnlimitedDiskCache(cacheDir);
		}
		// Three download threads at NORM_PRIORITY - 2 (that is 3), a 2 MB frequency-limited memory
		// cache, a LIFO queue so the newest request is served first, and 5 s connect and 30 s read
		// timeouts.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100).discCache(diskCache)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000)).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

}
