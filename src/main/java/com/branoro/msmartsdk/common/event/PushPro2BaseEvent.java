/*
 * Wraps one DataPushPro2Base push payload as a typed event. The payload is fixed in the
 * constructor and returned unchanged by getDataPush.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataPushPro2Base;

public class PushPro2BaseEvent {
    private DataPushPro2Base dataPush;

    public PushPro2BaseEvent(DataPushPro2Base dataPushPro2Base) {
        this.dataPush = dataPushPro2Base;
    }

    public DataPushPro2Base getDataPush() {
        return dataPush;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PushPro2BaseEvent{");
        // The output has the form PushPro2BaseEvent{ mDataPush=<payload> |  this=<class name>@<hex
        // hash>}.
        sb.append(" mDataPush=").append(dataPush).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
