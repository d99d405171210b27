/*
 * Carries login data as strings without a version code. getUserId parses userId with Long.valueOf,
 * which throws for a null or non-numeric value.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class UserLoginResult implements Serializable {
	private String userId;
	private String nickname;
	private String accessToken;
	private String sessionId;

	public String getAccessToken() {
		return accessToken;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Long getUserId() {
		return Long.valueOf(userId);
	}
}
