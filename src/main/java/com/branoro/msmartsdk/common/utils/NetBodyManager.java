/*
 * Static helpers that turn a message's body object into bytes and, on receipt, replace a raw byte
 * body with a typed body chosen by message type.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyNetAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;

public class NetBodyManager {

    /**
     * 请求消息体转换成字节数组
     *
     * @param data
     * @return
     */
    public static byte[] parcel(DataMessageAppliances data) {
        // Delegates to the body's own toBytes; data and its mDataBody must be non-null.
        return data.mDataBody.toBytes();
    }

    /**
     * 解析请求消息体
     *
     * @param data
     */
    public static DataBodyAppliances parse(DataMessageAppliances data) {
        DataBodyAppliances ret = null;
        //将消息内容body转换为据此消息类型解析的bodyObject
        DataBodyBytesAppliances bytesBody = data.mDataBody instanceof DataBodyBytesAppliances ? (DataBodyBytesAppliances) data.mDataBody : null;
        if (bytesBody != null) {
            DataBodyNetAppliances bodyObject = DataBodyNetAppliances.getBody(data.mMessageType);
            if (bodyObject != null) {
                ret = bodyObject.toObject(bytesBody.mBytes);
                // If no parser exists for the type or parsing yields null, the raw byte body stays
                // on the message and null is returned.
                if (ret != null) {
                    data.mDataBody = ret;
                }
            }
        }
        return ret;
    }
}
