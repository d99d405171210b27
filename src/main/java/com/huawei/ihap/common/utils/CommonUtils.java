/*
 * Helpers for request strings: a parameter map becomes a key-sorted query string, a product name
 * and an endpoint uri are joined into a path, and two checks test text for null or empty.
 */
package com.huawei.ihap.common.utils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * 公共方法类
 * 
 *          提供公共方法
 */
public class CommonUtils
{

    /**
     * 拼接所有参数
     * 
     * @param params 要拼接的参数
     * @return strBu 拼好的字符串
     */
    public static String appdendParam(Map<String, String> params)
    {
        // Keys are ordered by String.compareTo, so uppercase sorts before lowercase and "a10"
        // before "a2"; a null key makes this comparator throw NullPointerException.
        Map<String, String> sortMap = new TreeMap<String, String>(new Comparator<String>()
        {
            @Override
            public int compare(String str1, String str2)
            {
                return str1.compareTo(str2);
            }
        });
        for (Iterator<Entry<String, String>> iter = params.entrySet().iterator(); iter.hasNext();)
        {
            Entry<String, String> entry = iter.next();
            sortMap.put(entry.getKey(), entry.getValue());
        }
        StringBuffer strBu = new StringBuffer();
        for (Iterator<Entry<String, String>> iter = sortMap.entrySet().iterator(); iter.hasNext();)
        {
            Entry<String, String> entry = iter.next();
            // For {b=2, a=1} this builds "a=1&b=2&", whose trailing separator is cut below; a null
            // value is appended as the text "null".
            strBu.append(entry.getKey()).append("=").append(entry.getValue());
            strBu.append("&");
        }
        String result = strBu.toString();
        // An empty map yields "" and skips the cut.
        return result.length() == 0 ? result : result.substring(0, result.length() - Constants.SPLIT_ADD.length());
    }

    /**
     * 获取当前接口url
     * 
     * @param appName 产品名
     * @param uri 接口uri
     * @return path 接口路径
     */
    public static String getUri(String appName, String uri)
    {
        String path;
        int appNo = appName.lastIndexOf(Constants.SPLIT_FLAG);
        if (-1 != appNo)
        {
            // The substring keeps the slash, so appName "x/app" becomes "/app" and uri "api" then
            // gives "/app/api"; a name without a slash is used whole, so "app" with "/api" gives
            // "app/api".
            appName = appName.substring(appNo, appName.length());
        }
        if (uri.startsWith(Constants.SPLIT_FLAG))
        {
            path = appName + uri;

        }
        else
        {
            path = appName + Constants.SPLIT_FLAG + uri;
        }
        return path;
    }

    /**
     * 字符串工具类
     * 
     * @param str 字符串
     * @return true 字符串为空 false 字符串不为空
     */
    public static boolean strEmtpy(String str)
    {
        // Only null and "" count as empty; a string such as " " does not.
        return (str == null || "".equals(str));
    }

    /**
     * 字符串工具类，上面方法取反
     * 
     * @param str 字符串
     * @return true 字符串不为空 false 字符串为空
     */
    public static boolean strNotEmtpy(String str)
    {
        return !strEmtpy(str);
    }
}
