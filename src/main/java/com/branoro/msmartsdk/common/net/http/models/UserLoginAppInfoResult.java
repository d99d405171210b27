/*
 * Carries login data as strings: user id, nickname, access token, session id and a version code.
 * getUserId parses the id and throws NumberFormatException when it is null or not a decimal long.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class UserLoginAppInfoResult implements Serializable {
	private String userId;
	private String nickname;
	private String accessToken;
	private String sessionId;
	private String versionCode;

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

	public String getVersionCode() {
		return versionCode;
	}
}
