/*
 * Turns an energy query reply into a status message and an Elec, choosing a cell count by type.
 * When IsSuccess reports -1 it drops the parsed data, builds zero-valued cells and resets the code
 * to 0, so the subclass sees success with an empty series.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ElecResponseHandler;
import com.branoro.api.model.Elec;
import com.branoro.api.model.MessageInfo;
import com.branoro.api.model.QueryElecCell;
import com.branoro.bean.BaseMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class QueryElecResponse implements ElecResponseHandler {
	/**
	 * 获取月的总天数
	 */
	public static int getLastDay(int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, 1); // 设置为1号
		cal.add(Calendar.DAY_OF_MONTH, -1); // 减去1天，为月末的日期
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public void DataReceive(String result, int type) {
		JsonParser parser = JsonParser.getInstance();
		BaseMessage baseMessage = parser.IsSuccess(result);
		Elec mElec = null;
		// Type 2 passes 30 to the parser; every other type passes 11.
		if (type == 2) {
			MessageInfo mMessageInfo = parser.queryElecResponse(result, 30);
			mElec = (Elec) mMessageInfo.getBeanInfo();
		} else {
			MessageInfo mMessageInfo = parser.queryElecResponse(result, 11);
			mElec = (Elec) mMessageInfo.getBeanInfo();
		}
		if (baseMessage.getCode() == -1) {
			mElec = new Elec();
			List<QueryElecCell> queryElecCells = new ArrayList<QueryElecCell>();
			int max;
			if (type == 3) {
				max = 11;
			} else {
				max = 30;
			}
			// The bound is inclusive, so type 3 gives 12 cells keyed 1 to 12 and any other type 31
			// cells keyed 1 to 31.
			for (int i = 0; i <= max; i++) {
				QueryElecCell qec = new QueryElecCell();
				qec.setDateKey(i + 1);
				qec.setElecValue(0);
				queryElecCells.add(qec);
			}
			mElec.setCells(queryElecCells);
			baseMessage.setCode(0);
		}
		this.receiveData(baseMessage, mElec);
	}

	public abstract void receiveData(BaseMessage baseMessage, Elec mElec);
}
