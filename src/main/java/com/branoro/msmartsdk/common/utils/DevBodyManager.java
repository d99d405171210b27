package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyDevAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;

/**
 * 设备端数据体解析管理器: the device-side twin of {@link NetBodyManager}. A device body starts with
 * its command byte (e.g. 0xA0 for the information response), which selects the body class
 * registered in {@link DataBodyDevAppliances#getBody(int)}.
 */
public class DevBodyManager {

    /**
     * 请求消息体转换成字节数组
     *
     * @param data
     * @return
     */
    public static byte[] parcel(DataMessageAppliances data) {
        return data.mDataBody.toBytes();
    }

    /**
     * 解析设备端消息体. Looks up the class registered for the first body byte (sign-extended, so
     * 0xA0 is -96) and fills it from the whole body. When the body is not raw bytes, is empty or
     * its command has no class, null is returned and mDataBody stays as it was.
     *
     * @param data
     */
    public DataBodyAppliances parse(DataMessageAppliances data) {
        DataBodyAppliances ret = null;
        DataBodyBytesAppliances bytesBody = data.mDataBody instanceof DataBodyBytesAppliances ? (DataBodyBytesAppliances) data.mDataBody : null;
        if (bytesBody != null && bytesBody.mBytes != null && bytesBody.mBytes.length > 0) {
            byte commandType = bytesBody.mBytes[0];
            DataBodyDevAppliances bodyObject = DataBodyDevAppliances.getBody(commandType);
            if (bodyObject != null) {
                bodyObject.mCommandType = commandType;
                ret = bodyObject.toObject(bytesBody.mBytes);
                if (ret != null) {
                    data.mDataBody = ret;
                }
            }
        }
        return ret;
    }
}
