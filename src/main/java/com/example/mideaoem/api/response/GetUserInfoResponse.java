/*
 * Handles a user info reply by parsing a UserInfo and the status from the raw reply and delivering
 * both through getUserInfo.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.UserInfo;

/*
 * 获取用户信息
 */
public abstract class GetUserInfoResponse implements ResponseHandler{
	protected JsonParser parser=JsonParser.getInstance();
	UserInfo info = new UserInfo();
	BaseMessage baseMessage;
	@Override
	public void DataReceive(String data) {
		// The UserInfo created at construction is replaced by the parser's result on every reply.
		info = parser.getUserInfoResponse(data);
		baseMessage = parser.IsSuccess(data);
		getUserInfo(baseMessage , info);
	}
		public abstract void getUserInfo(BaseMessage message,UserInfo userInfo) ;
	
}
