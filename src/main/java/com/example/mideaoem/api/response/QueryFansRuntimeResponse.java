/*
 * Stores the access token passed to the constructor and declares getFansRuntomeResponse, through
 * which subclasses receive a status and an integer time value.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class QueryFansRuntimeResponse implements ResponseHandler{
	protected JsonParser parser=JsonParser.getInstance();
	BaseMessage baseMessage;
	String reply = "";
	String accessToken;
	int time;
	public QueryFansRuntimeResponse(String accessToken){
		this.accessToken = accessToken;
	}
	@Override
	public void DataReceive(String data) {

	}
	//获取返回数据
	public abstract void getFansRuntomeResponse(BaseMessage base,int time);
}
