/*
 * Turns a message's body into bytes for sending, and turns a received message into a typed body
 * object, by routing each call to either the device-side manager or NetBodyManager. parse picks
 * the route from the message type code and writes the parsed body back into the message, while
 * parcel picks it from the runtime class of the body already attached.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyDevAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataBodyDevAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;

/**
 * 数据体解析管理器，分为设备数据体解析管理器和服务器数据体解析管理器
 * <p>服务端数据类型 {@link IDataHeaderAppliances}</p>
 * <p>设备端数据类型 {@link IDataBodyDevAppliances}</p>
 *
 *
 */

public class BodyManager implements IDataBodyDevAppliances, IDataHeaderAppliances {

    /**
     * 初始化设备端数据解析管理器
     * <p>派生类可以重载此方法，返回扩展数据解析管理器</p>
     *
     * @return 设备端解析数据管理 {@link DevBodyManager}
     */
    protected DevBodyManager getDevBodyManager() {
        // Subclasses override this to supply an extended parser; only parse goes through it,
        // because parcel calls DevBodyManager's static parcel directly.
        return new DevBodyManager();
    }

    /**
     * 解析需要发送消息BODY位的数据
     *
     * @param appliances 命令数据结构
     * @return 命令体
     */
    public byte[] parcel(DataMessageAppliances appliances) {
        byte[] body;
        //如果是设备端的消息类型的
        if (appliances.mDataBody instanceof DataBodyDevAppliances) {
            // Any body that is an instance of DataBodyDevAppliances, subclasses included, takes
            // this branch; every other body, null included, goes to NetBodyManager.
            body = DevBodyManager.parcel(appliances);
        } else {
            body = NetBodyManager.parcel(appliances);
        }
        return body;
    }

    /**
     * 解析收到的消息的BODY位数据
     *
     * @param dataMessage 命令数据结构
     * @return 各个命令数据体
     */
    public DataBodyAppliances parse(DataMessageAppliances dataMessage) {
        
        // Type codes outside both case groups fall to default and yield null without touching
        // mDataBody.
        switch (dataMessage.mMessageType) {
            //服务器类型
            case -32701:
            case -32664:
            case -32656:
            case -32646:
            case -32639:
            case -32638:
            case -32633:
            case -32632:
            case 122:
                // 服务器交互模块
                DataBodyAppliances body = NetBodyManager.parse(dataMessage);
                // When the parser returns null, the message keeps its previous body and the method
                // returns null.
                if (null != body) {
                    dataMessage.mDataBody = body;
                    return dataMessage.mDataBody;
                }
                break;
            
            //设备端的类型
            case -32736:
            case -32663:
            case 64:
            case 68:
                DataBodyAppliances dev_body = getDevBodyManager().parse(dataMessage);
                if (null != dev_body) {
                    dataMessage.mDataBody = dev_body;
                    return dataMessage.mDataBody;
                }
                break;
            default:
                break;
        }
        return null;
    }

}
