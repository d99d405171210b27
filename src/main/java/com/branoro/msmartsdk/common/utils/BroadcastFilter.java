/*
 * Collects filter rules keyed by DID, SSID, SN or ALL and applies them to a list of scanned
 * devices, keeping a device if it matches any value of any rule. addRules fills filterMap and
 * filterResults reads it, so rules must be added before filtering; getFilterMap exposes the same
 * map, and edits made through it change later results.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataDevice;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报文过滤功能，用户过滤搜索设备的扫描结果：必要的时候可以对广播数据进行过滤
 * 采用的是或模式：一个属性多个条件之间是或的关系，多个属性之间也是或的关系，
 * 例如：过滤出Did为111的设备或Did为112的设备；或者过滤出所有SSID为123的设备
 * <p>
 * addRules(String rules, String value)，增加过滤条件，当前支持DID、SSID、SN以及ALL
 *
 */
public class BroadcastFilter {
    /**
     * 表示没有值填充
     */
    public static final String NO_VALUE = "";

    /**
     * 表示过滤条件：DID
     */
    public static final String FILTER_DID = "DID";

    /**
     * 表示过滤条件：SSID
     */
    public static final String FILTER_SSID = "SSID";

    /**
     * 表示过滤条件：ALL
     */
    public static final String FILTER_ALL = "ALL";

    /**
     * 表示过滤条件：SN
     */
    public static final String FILTER_SN = "SN";

    /**
     * 过滤规则及其对应的取值
     */
    private HashMap<String, List<String>> filterMap = new HashMap<String, List<String>>();

    /**
     * 为广播过滤添加条件 <br>
     * {@link #FILTER_ALL}：采集全部的数据 <br>
     * {@link #FILTER_DID}：过滤出对应DID的数据 <br>
     * {@link #FILTER_SSID}：过滤出对应SSID的数据 <br>
     * {@link #FILTER_SN}：过滤出对应SN的数据 <br>
     * 每一条rules对应多个value值，例如：DID过滤value1 <br>
     *
     * @param rules 过滤规则：DID、SSID、SN、ALL <br>
     * @param value 过滤数值：具体的DID这类内容
     */
    public void addRules(String rules, String value) {
        // Only the four exact, case-sensitive rule names pass; anything else throws
        // InvalidParameterException, and a null rules throws NullPointerException at the first
        // equals.
        if (!rules.equals(FILTER_DID) && !rules.equals(FILTER_SSID) && !rules.equals(FILTER_ALL) && !rules.equals(FILTER_SN)) {
            LogUtils.e("action is invalid");
            throw new InvalidParameterException("addRules failed : rules or value is invalid");
        }
        
        LogUtils.d("put rules : rules = " + rules + "  value = " + value);
        
        // ALL ignores value and stores an empty list, because its presence alone lets every device
        // through.
        if (rules.equals(FILTER_ALL)) {
            if (!filterMap.containsKey(rules)) {
                
                List valueList = new ArrayList();
                
                filterMap.put(rules, valueList);
            }
            
        } else {
            if (filterMap.containsKey(rules)) {
                // Values for the same rule are kept once each, so adding DID "111" twice leaves
                // the list as ["111"].
                if (!(filterMap.get(rules)).contains(value)) {
                    filterMap.get(rules).add(value);
                }
            } else {
                List valueList = new ArrayList();
                
                valueList.add(value);
                
                filterMap.put(rules, valueList);
            }
        }
    }
    
    /**
     * Filter results
     *
     * @param inputList INPUT LIST
     * @return 过滤后的设备列表
     */
    public List<DataDevice> filterResults(List<DataDevice> inputList) {
        List<DataDevice> outputList = inputList;
        // 输入为空返回null；如果Map为空，则直接输出
        if (inputList == null) {
            return null;
        } else if (filterMap.isEmpty()) {
            return inputList;
        }
        // 如果Map不为空，则遍历Map：过滤属性
        else {
            outputList = new ArrayList<DataDevice>();
            // Output keeps input order. Example: with DID ["111","112"] and SSID ["abc"], a device
            // with DID 111 and one with SSID "ABC" are both kept, and a device matching both rules
            // is added only once.
            for (DataDevice result : inputList) {
                for (String item : filterMap.keySet()) {
                    if (item.equals(FILTER_DID)) {
                        for (String matchVal : filterMap.get(item)) {
                            if (matchVal.equals(result.getDecDeviceId())) {
                                // contains relies on DataDevice.equals, so two distinct devices
                                // that compare equal keep only the first.
                                if (!outputList.contains(result)) {
                                    outputList.add(result);
                                }
                            }
                        }
                    } else if (item.equals(FILTER_SSID)) {
                        for (String matchVal : filterMap.get(item)) {
                            // SSID is the only rule matched case-insensitively; DID and SN use
                            // exact equals.
                            if (matchVal.equalsIgnoreCase(result.getSSID())) {
                                if (!outputList.contains(result)) {
                                    outputList.add(result);
                                }
                            }
                        }
                    } else if (item.equals(FILTER_SN)) {
                        for (String matchVal : filterMap.get(item)) {
                            if (matchVal.equals(result.getSN())) {
                                if (!outputList.contains(result)) {
                                    outputList.add(result);
                                }
                            }
                        }
                    }
                    // 其他任何参数都是广义过滤：全部收入
                    else {
                        // Reached for ALL and for any other key put into the map through
                        // getFilterMap; every device is then kept.
                        if (!outputList.contains(result)) {
                            outputList.add(result);
                        }
                    }
                }
            }
        }

        return outputList;
    }
    
    /**
     * getFilterMap
     *
     * @return 过滤规则Map
     */
    public HashMap<String, List<String>> getFilterMap() {
        return filterMap;
    }
}
