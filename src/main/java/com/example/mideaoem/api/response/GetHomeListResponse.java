/*
 * Handles a home (family) list reply by reading the status and the FamilyInfo list from the same
 * raw data and passing both to getHomeList; no decryption step is used.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 获取家庭列表
 */
public abstract class GetHomeListResponse implements ResponseHandler{
	protected JsonParser parser=JsonParser.getInstance();
	List<FamilyInfo> familyList = new ArrayList<FamilyInfo>();
	BaseMessage baseMessage;

	@Override
	public void DataReceive(String data) {
		// 1、解析报文返回成功 / 失败
		baseMessage = parser.IsSuccess(data);
		// 2、接口使用成功解析报文，返回数据
		familyList = parser.getHomeListResponse(data);
		// Both values reach the callback even when the status reports failure, so the subclass
		// must check the message code before using the list.
		getHomeList(baseMessage,familyList);
	}
	public abstract void getHomeList(BaseMessage message,List<FamilyInfo> familyList);
}
