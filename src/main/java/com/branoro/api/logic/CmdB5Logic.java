/*
 * Maps a serial number to its supported functions. Characters 3 to 10 of the SN are parsed as an
 * integer code, and a switch over six known codes sets the flags of a CmdB5. hasTargetSN parses
 * the SN the same way and checks the same codes, so the two switches must list identical values.
 */
package com.branoro.api.logic;

import android.util.Log;

import com.branoro.bean.command.CmdB5;

public class CmdB5Logic {

	String SN;
	CmdB5 funcs = new CmdB5();

	public CmdB5Logic(String sn) {
		this.SN = sn;
	}

	public static CmdB5 getFuncsViaSN(String SN) {
		return new CmdB5Logic(SN).getFuncs();
	}

	public static boolean hasTargetSN(String SN) {
		boolean target = false;
		int value = 0;
		try {

			// A null, short or non-numeric SN throws and is caught here, which leaves value at 0,
			// so the result is false.
			String temp = SN.substring(3, 11);
			value = Integer.parseInt(temp);

		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (value) {
		case 9000010:
		case 9000020:
		case 40000010:
		case 40000020:
		case 80000010:
		case 80000020:
			target = true;
			break;
		default:
			target = false;
			break;
		}

		return target;
	}

	public CmdB5 getFuncs() {

		int value = 0;
		try {

			String SNTemp;
			// Takes eight characters; if they are "09000010", parseInt gives 9000010, because the
			// leading zero is dropped.
			SNTemp = SN.substring(3, 11);// 3 , 10 -> 8
			Log.d("CurrItem", "value = " + value + "   " + SNTemp);
			value = Integer.parseInt(SNTemp);

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("CurrItem", "value = " + value);

		switch (value) {
		case 9000010:
			funcs.unitChangeable = funcs.eco = true;
			funcs.eightHot = funcs.mutilTemp = funcs.hot = funcs.auto = funcs.dry = false;
			break;
		case 9000020:
			funcs.unitChangeable = funcs.auto = funcs.dry = funcs.eco = true;
			funcs.eightHot = funcs.mutilTemp = funcs.hot = false;
			break;
		case 40000010:
			funcs.eightHot = funcs.mutilTemp = funcs.unitChangeable = funcs.hot = funcs.auto = funcs.dry = funcs.eco = true;
			break;
		case 40000020:
			funcs.eightHot = funcs.mutilTemp = funcs.unitChangeable = funcs.hot = funcs.dry = true;
			funcs.eco = false;
			break;
		case 80000010:
			funcs.auto = funcs.dry = true;
			funcs.eightHot = funcs.mutilTemp = funcs.unitChangeable = funcs.hot = funcs.eco = false;
			break;
		case 80000020:
			funcs.mutilTemp = funcs.hot = funcs.dry = true;
			funcs.eightHot = funcs.unitChangeable = funcs.eco = false;
			break;
		// Unknown codes, including 0 from a failed parse, leave funcs with the defaults of a new
		// CmdB5.
		default:
			break;
		}

		return funcs;
	}
}
