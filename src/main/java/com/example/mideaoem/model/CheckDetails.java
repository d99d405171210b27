/*
 * Summarises a check run: items checked, items normal, and counts of serious, general and minor
 * faults. It also holds a proposed action code with its text and the last check time.
 */
package com.example.mideaoem.model;

import com.branoro.bean.BaseMessage;

public class CheckDetails extends BaseMessage {
	/**
	 * Nothing here checks that normNum plus the fault counts adds up to checkNum; values are
	 * stored as set.
	 */
	private int checkNum;
	private int normNum;
	private int seriousFault;
	private int generalFailure;
	private int minorFault;
	private String proposeDes;
	private int proposeAction;
	private String lastCheckTime;

	public int getCheckNum() {
		return checkNum;
	}

	public int getGeneralFailure() {
		return generalFailure;
	}

	public String getLastCheckTime() {
		return lastCheckTime;
	}

	public int getMinorFault() {
		return minorFault;
	}

	public int getNormNum() {
		return normNum;
	}

	public int getProposeAction() {
		return proposeAction;
	}

	public String getProposeDes() {
		return proposeDes;
	}

	public int getSeriousFault() {
		return seriousFault;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}

	public void setGeneralFailure(int generalFailure) {
		this.generalFailure = generalFailure;
	}

	public void setLastCheckTime(String lastCheckTime) {
		this.lastCheckTime = lastCheckTime;
	}

	public void setMinorFault(int minorFault) {
		this.minorFault = minorFault;
	}

	public void setNormNum(int normNum) {
		this.normNum = normNum;
	}

	public void setProposeAction(int proposeAction) {
		this.proposeAction = proposeAction;
	}

	public void setProposeDes(String proposeDes) {
		this.proposeDes = proposeDes;
	}

	public void setSeriousFault(int seriousFault) {
		this.seriousFault = seriousFault;
	}

	@Override
	public String toString() {
		// lastCheckTime is left out of this text, so it will not appear in logged output.
		return "CheckDetails [checkNum=" + checkNum + ", normNum=" + normNum
				+ ", seriousFault=" + seriousFault + ", generalFailure="
				+ generalFailure + ", minorFault=" + minorFault
				+ ", proposeDes=" + proposeDes + ", proposeAction="
				+ proposeAction + "]";
	}

}
