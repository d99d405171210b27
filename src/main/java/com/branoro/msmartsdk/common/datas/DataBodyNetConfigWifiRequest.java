/*
 * Builds the body that sends router credentials. The layout is one byte of encryption mode, one
 * byte of SSID length and one byte of password length, followed by the SSID bytes and then the
 * password bytes. The two length bytes come from the caller-set fields, not from the strings.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 设置路由器
 */
public class DataBodyNetConfigWifiRequest extends DataBodyNetAppliances {
	private static final long serialVersionUID = 9093608843078197523L;

	/**
	 * ssid内容
	 */
	public String ssidContent;

	/**
	 * 密码内容
	 */
	public String passwordContent;

	/**
	 * ssid长度
	 */
	public byte ssidLenght;

	/**
	 * 密码长度
	 */
	public byte passwordLenght;

	/**
	 * 加密模式
	 */
	public byte encryptMode;

	@Override
	public byte[] toBytes() {
		byte[] body = null;

		// If either string is null, no body is built and toBytes returns null.
		if (ssidContent != null && passwordContent != null) {
			byte[] ssidBytes = ssidContent.getBytes();
			byte[] passwordBytes = passwordContent.getBytes();

			// Example: SSID "ab" and password "1234" give 2 + 4 + 3 = 9 bytes.
			body = new byte[ssidBytes.length + passwordBytes.length + 3];

			body[0] = encryptMode;
			body[1] = ssidLenght;
			body[2] = passwordLenght;

			System.arraycopy(ssidBytes, 0, body, 3, ssidBytes.length);
			// The password starts after the three header bytes and the SSID. In the example it
			// starts at 2 + 2 + 1 = 5 and fills indexes 5 to 8.
			int dstPos = ssidBytes.length + 2 + 1;
			System.arraycopy(passwordBytes, 0, body, dstPos, passwordBytes.length);
		}

		return body;
	}

	@Override
	public String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("DataBodyNetConfigWifiRequest<");
		localStringBuilder.append("ssidContent:");
		localStringBuilder.append(this.ssidContent);
		localStringBuilder.append("passwordContent:");
		localStringBuilder.append(this.passwordContent);
		localStringBuilder.append(super.toString());
		localStringBuilder.append(">");
		return localStringBuilder.toString();
	}

}
