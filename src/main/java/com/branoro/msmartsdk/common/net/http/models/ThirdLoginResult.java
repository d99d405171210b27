/*
 * Carries the same fields as ThirdLoginAppInfoResult minus the version code. Only getUserId
 * converts: it parses userId with Long.valueOf, so a null or non-numeric value throws.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class ThirdLoginResult implements Serializable {
	private String userId;
	private String nickname;
	private String accessToken;
	private String sessionId;
	private String email;

	public String getAccessToken() {
		return accessToken;
	}

	public String getEmail() {
		return email;
	}

	public String getNickName() {
		return nickname;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Long getUserId() {
		return Long.valueOf(userId);
	}
}
