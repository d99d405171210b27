/*
 * Extends the sharing request with the answer: an accept flag and its own sn. parseBody reads
 * these two first and then lets the parent parse the shared fields; getResponse takes the parent's
 * map and overlays accept, pushMessage and SN.
 */
package com.branoro.msmartsdk.common.datas;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushShareApplianceResponse extends DataPushShareApplianceRequest {

    private boolean accept;
    /**
     * A separate field from the parent's private sn; getResponse writes this copy over the
     * parent's SN entry.
     */
    private String sn;

    @Override
    public int getPushCode() {
        return 6019;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = super.getResponse();
        if (response != null) {
            response.put("accept", accept);
            response.put("pushMessage", pushMessage);
            response.put("SN", sn);
        }

        return response;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            // accept is true only for the number 1; if accept or sn cannot be read, the exception
            // skips super.parseBody, so all inherited fields stay unset.
            accept = json.getInt("accept") == 1;
            sn = json.getString("sn");
            super.parseBody(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushShareApplianceResponse{");
        sb.append(" accept='").append(accept).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
