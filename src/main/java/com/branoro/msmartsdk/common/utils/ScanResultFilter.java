/*
 * Holds named filter rules and keeps only the Wi-Fi scan results that match at least one of them.
 * addRules accepts four rule names. For the BSSID and SSID rules it stores each distinct value in
 * a list. For the device and router rules it stores an empty list that only marks the rule as
 * present. filterResults applies every stored rule to each result and collects matches in input
 * order, each result at most once. With no rules the result list is empty, and with both the
 * device and router rules every result passes.
 */
package com.branoro.msmartsdk.common.utils;

import android.net.wifi.ScanResult;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：ScanResult过滤帮助类
 */
public class ScanResultFilter {
	/**
	 * 规则-BSSID
	 */
	public static final String FILTER_BSSID = "BSSID";

	/**
	 * 规则-SSID
	 */
	public static final String FILTER_SSID = "SSID";

	/**
	 * 规则-筛选非家电设备(路由)
	 */
	public static final String FILTER_ROUTER = "ROUTER";
	
	/**
	 * 规则-空值
	 */
	public static final String NO_VALUE = "";
	
	/**
	 * 规则-筛选家电设备
	 */
	public static final String FILTER_MIDEA = "MIDEA";

	// HashMap<规则名,规则值>
	private HashMap<String, List<String>> rules = new HashMap<String, List<String>>();
	
	/**
	 * 
	 * @param rules
	 * 规则名:<br> 
	 * BSSID - 按照BSSID过滤,相同的值不重复添加<br>
	 * SSID - 按照SSID过滤(忽略大小写),相同的值不重复添加<br>
	 * MIDEA - 按照SSID过滤,筛选家电设备<br>
	 * ROUTER - 按照SSID过滤,筛选非家电设备<br>
	 * @param value
	 * 规则值:当rules非"MIDEA","ROUTER"时,需传入规则值
	 */
	public void addRules(String rules, String value) {
		// 校验规则名称
		if (!(rules.equals(FILTER_BSSID) || rules.equals(FILTER_SSID) 
				|| rules.equals(FILTER_MIDEA) || rules.equals(FILTER_ROUTER))) {
			// Only the rule name is checked here; the value is stored as given for BSSID and SSID
			// rules.
			throw new InvalidParameterException("addRules failed : rules or value is invalid");
		}
		
		// For these two rules the value argument is ignored; the empty list records only that the
		// rule is active.
		if (rules.equals(FILTER_MIDEA) || rules.equals(FILTER_ROUTER)) {
			if (!this.rules.containsKey(rules)) {
				this.rules.put(rules, new ArrayList<String>());
			}
		}
		else {
			// 添加
			if (this.rules.containsKey(rules)) {
				// The duplicate check uses case-sensitive equals, so SSID values "Home" and "home"
				// are both stored, although filtering compares SSIDs ignoring case.
				if (!this.rules.get(rules).contains(value)) {
					this.rules.get(rules).add(value);
				}
			}
			else {
				List<String> ruleList = new ArrayList<String>();
				ruleList.add(value);
				this.rules.put(rules, ruleList);
			}
		}
	}

	
	public List<ScanResult> filterResults(List<ScanResult> beforeFilter) {
		if (beforeFilter == null) {
			return null;
		}
		List<ScanResult> afterFilter = new ArrayList<ScanResult>();
		// 遍历每一条扫描记录,按规则过滤
		for (ScanResult scanResult : beforeFilter) {
			// Rules combine as OR: a result is added as soon as any rule matches, and the contains
			// checks keep a result that matches several rules, for example both a BSSID and the
			// router rule, from being added twice.
			for (String ruleKey : this.rules.keySet()) {
				// 按BSSID过滤
				if (ruleKey.equals(FILTER_BSSID)) {
					for (String bssid : this.rules.get(ruleKey)) {
						if (bssid.equals(scanResult.BSSID) && !afterFilter.contains(scanResult)) {
							afterFilter.add(scanResult);
						}
					}
				}
				else if (ruleKey.equals(FILTER_SSID)) {
					for (String ssid : this.rules.get(ruleKey)) {
						// 按SSID过滤
						if (ssid.equalsIgnoreCase(scanResult.SSID) && !afterFilter.contains(scanResult)) {
							afterFilter.add(scanResult);
						}
					}
				}
				else if (ruleKey.equals(FILTER_MIDEA)) {
					// 按SSID过滤,是否为家电设备
					if (Util.isMideaDevice(scanResult.SSID) && !afterFilter.contains(scanResult)) {
						afterFilter.add(scanResult);
					}
				}
				else {
					// This branch handles ROUTER, the only remaining key that addRules can store.
					if (!Util.isMideaDevice(scanResult.SSID) && !afterFilter.contains(scanResult)) {
						afterFilter.add(scanResult);
					}
				}
			}
		}
		
		return afterFilter;
	}
	
	/**
	 * Returns the live map, so changes made through it change what filterResults keeps.
	 */
	public HashMap<String, List<String>> getRules() {
		return rules;
	}

	@Override
	public String toString() {
		// 遍历所有规则
		StringBuilder builder = new StringBuilder();
		// Prints one line per stored value, so the device and router rules, whose lists are empty,
		// produce no lines.
		Iterator<Map.Entry<String, List<String>>> iterator = rules.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, List<String>> entry = iterator.next();
			for (String value : entry.getValue()) {
				builder.append("key = " + entry.getKey());
				builder.append("   ");
				builder.append("value = " + value);
				builder.append("\n");
			}
		}
		return builder.toString();
	}
}
