package com.example.mideaoem.api.handler;

/**
 * Turns an appliance command into the string the cloud carries, and back.
 */
public interface MessageManagerHandler {

	String encryptString(byte[] key, String ivNumber, String method);

	String decryptString(String oriData, String method);

	/** The bytes as hex text, two lower-case digits and a comma each ("aa,20,ac,"). */
	String printHexString(byte[] b);
}
