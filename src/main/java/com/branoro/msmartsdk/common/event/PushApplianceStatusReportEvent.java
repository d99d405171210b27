/*
 * Wraps a pushed appliance status report so it can be passed around as one typed event. The report
 * is set by the constructor and only read afterwards.
 */
package com.branoro.msmartsdk.common.event;

import com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport;

public class PushApplianceStatusReportEvent {
    private DataPushApplianceStatusReport dataPush;
    
    public PushApplianceStatusReportEvent(DataPushApplianceStatusReport dataPush) {
        this.dataPush = dataPush;
    }
    
    public DataPushApplianceStatusReport getDataPush() {
        return dataPush;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PushApplianceStatusReportEvent{");
        // A null report prints as "null" here, because StringBuilder.append accepts null
        // references.
        sb.append(" mDataPush=").append(dataPush).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
