package com.huawei.ihap.common.utils;

/**
 * 
 * 常量类
 * 
 *          定义常量
 */
public class Constants
{

    /**
     * * 默认等号
     */
    public static final String ASSIGNMENT_SYMBOL = "=";

    /**
     * 默认分隔符
     */
    public static final String SPLIT_FLAG = "/";

    /**
     * 默认&
     */
    public static final String SPLIT_ADD = "&";

    /**
     * 定义参数为空
     */
    public static final String PARAM_NULL_ECP = "at least of the input params is null";

    /**
     * 定义加密解密异常
     */
    public static final String ENCRYPTION_ECP = "encrypt or decrypt exception";

}
