package com.example.mideaoem.model;

import com.branoro.bean.BaseMessage;

/**
 * The signed-in user's session as the login reply gives it: session id, user id, nickname and the
 * access token that keys the encrypted payloads.
 */
public class User extends BaseMessage {

	private String sessionId;
	private String userId;
	private String nickname;
	private String accessToken;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
