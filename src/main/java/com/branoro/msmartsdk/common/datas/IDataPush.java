package com.branoro.msmartsdk.common.datas;

import java.util.Map;

/**
 * 推送数据接口：每种推送都有自己的推送码和回应内容
 */
public interface IDataPush {

    /**
     * @return the SDK code of this push (for example 6001 for an appliance status report)
     */
    int getPushCode();

    /**
     * @return the push content handed to the application
     */
    Map<String, Object> getResponse();

}
