package com.branoro.bean;

/**
 * Outcome of a server call: a numeric code (0 means success) and its message. Models that come
 * back from the server extend it, so the outcome travels with the data.
 */
public class BaseMessage {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "BaseMessage [code=" + code + ", message=" + message + "]";
	}
}
