/*
 * Handles an electricity usage query: the reply status is read, the payload is decrypted with the
 * stored SecurityHandle and token, and queryElecResponse parses it into an Elec of per-day cells
 * sized by XPGApplianceApi.elecTotalDay. When the resulting code is -1, the subclass still gets a
 * full Elec of zero-valued cells and a code of 0.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.example.mideaoem.api.XPGApplianceApi;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.Elec;
import com.branoro.api.model.MessageInfo;
import com.example.mideaoem.model.QueryElecCell;

import java.util.ArrayList;
import java.util.List;

public abstract class QueryElecResponse implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken ;
	String rawData;
	public QueryElecResponse(SecurityHandle builder,String accessToken){
		this.builder = builder;
		this.accessToken = accessToken;
	}
	@Override
	public void DataReceive(String data) {
		baseMessage =parser.IsSuccess(data);
		rawData =parser.decodeReturnData(data, builder,accessToken);
		MessageInfo info = parser.queryElecResponse(rawData,XPGApplianceApi.elecTotalDay);
		// Inner errCode and msg replace the status only if the outer code was 0.
		if(baseMessage.getCode() == 0){
			baseMessage.setCode(Integer.valueOf(info.getErrCode()));
			baseMessage.setMessage(info.getMsg());
		}
		Log.d("rawData", rawData);

		// The payload is parsed a second time here to get the Elec bean, separate from the info
		// used for the status.
		Elec powerElec = (Elec) parser.queryElecResponse(rawData,XPGApplianceApi.elecTotalDay).getBeanInfo();
		// 查询失败时用全零数据填充
		if(baseMessage.getCode() == -1){
			powerElec = new Elec();
			List<QueryElecCell> cells = new ArrayList<QueryElecCell>();
			for(int i = 0 ; i < XPGApplianceApi.elecTotalDay ; i++){
				QueryElecCell cell = new QueryElecCell();
				cell.setDateKey(i);
				cell.setElecValue(0.0);
				cells.add(cell);
			}
			powerElec.setCells(cells);
			baseMessage.setCode(0);
		}

		// The null check in the loop condition skips logging when the parser returned no Elec.
		for(int i = 0;powerElec != null && i<powerElec.getCells().size();i++){
			Log.d("powerElec", i+"  "+powerElec.getCells().get(i));
		}

		receiveData(baseMessage , powerElec);
	}
	public abstract void receiveData(BaseMessage message,Elec powerElec);

}
