/*
 * Abstract layer over DataPush that adds the short message text mMsg, which subclasses fill while
 * parsing and print through this toString.
 */
package com.branoro.msmartsdk.common.datas;

public abstract class DataPushMsg extends DataPush {

    public String mMsg;//消息简介

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushMsg{");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
