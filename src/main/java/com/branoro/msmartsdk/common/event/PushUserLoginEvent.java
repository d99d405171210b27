/*
 * Wraps one pushed user-login payload as a typed event. The payload is set in the constructor and
 * only read through getDataPush.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataPushUserLogin;

public class PushUserLoginEvent {

    private DataPushUserLogin dataPush;
    
    public DataPushUserLogin getDataPush() {
        return dataPush;
    }

    public PushUserLoginEvent(DataPushUserLogin dataPushUserLogin) {
        this.dataPush = dataPushUserLogin;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PushUserLoginEvent{");
        // A null payload prints as "null", because StringBuilder.append accepts null references.
        sb.append(" mDataPush=").append(dataPush).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
