/*
 * Maps a card number to a bank name by matching its leading digits against a fixed table of issuer
 * prefixes. The static block fills BINS from each bank's prefix list, and getNameOfBank strips
 * whitespace and keeps the longest prefix that matches.
 */
package com.sytalix.finance.tools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 根据银行卡号的发卡行识别码（卡号前几位）识别开户银行。
 * 识别不出时返回 ""，由调用方提示手动选择。
 */
public class BankTool {

	private static final Map<String, String> BINS = new LinkedHashMap<String, String>();

	static {
		put("工商银行", "622202", "622208", "621226", "621225", "620200", "622200", "9558", "427010", "427020", "370246");
		put("农业银行", "622848", "622845", "622846", "622849", "95599");
		put("建设银行", "621700", "622700", "436742", "622280", "436745", "553242");
		put("中国银行", "621661", "621660", "456351", "601382", "622760", "409666", "621785");
		put("交通银行", "622260", "622262", "601428", "405512", "622258");
		put("招商银行", "622588", "622575", "410062", "439225", "95555", "621483", "621486");
		put("邮储银行", "621799", "622188", "622150", "622151", "620062", "621098");
		put("中信银行", "622690", "622691", "622692", "622696", "433670", "433680");
		put("光大银行", "622660", "622661", "622662", "622663", "622666", "622668");
		put("民生银行", "622615", "622617", "622618", "622622", "415599");
		put("浦发银行", "622521", "622522", "622523", "984301", "456418");
		put("兴业银行", "622909", "622908", "438588", "966666");
		put("平安银行", "622155", "622156", "622157", "623058", "602907");
		put("华夏银行", "622630", "622631", "622632", "622633");
		put("广发银行", "622568", "622559", "9111");
	}

	private static void put(String name, String... bins) {
		for (String bin : bins) {
			// A prefix listed under two banks would keep only the later bank, because put
			// overwrites the key.
			BINS.put(bin, name);
		}
	}

	/** 卡号可带空格；按最长的匹配前缀识别 */
	public static String getNameOfBank(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		String no = cardNo.replaceAll("\\s", "");
		// Numbers with fewer than six digits return "", even when a four-digit prefix would match,
		// as with "9558" alone.
		if (no.length() < 6) {
			return "";
		}
		String name = "";
		int best = 0;
		for (Map.Entry<String, String> entry : BINS.entrySet()) {
			String bin = entry.getKey();
			// Example: "9558 8012 3456" becomes "955880123456". Only "9558" matches, so best
			// becomes 4 and the result is 工商银行.
			if (bin.length() > best && no.startsWith(bin)) {
				best = bin.length();
				name = entry.getValue();
			}
		}
		return name;
	}
}
