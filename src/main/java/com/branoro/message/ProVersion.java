/*
 * Names the protocol version bytes 0x02 and 0x03 and makes 0x03 the default.
 */
package com.branoro.message;

public interface ProVersion {

	byte V_ZERO = 0x02;

	byte V_THREE = 0x03;

	byte DEFAULT = V_THREE;
}
