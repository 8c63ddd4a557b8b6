/*
 * Mutable holder for a state change notice, with an int user id and three strings for the
 * sequence, user info and action type.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

// 状态变化
public class StateChangeNotify {

	private int yunvaId;
	/**
	 * Held as a String, so values compare as text: "10" sorts before "9".
	 */
	private String seq;
	private String userInfo;
	private String actionType;

	public String getActionType() {
		return actionType;
	}

	public String getSeq() {
		return seq;
	}

	public String getUserInfo() {
		return userInfo;
	}

	public int getYunvaId() {
		return yunvaId;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public void setYunvaId(int yunvaId) {
		this.yunvaId = yunvaId;
	}

	@Override
	public String toString() {
		// Null strings print as null, and the int id prints in decimal.
		return "StateChangeNotify [yunvaId=" + yunvaId + ", seq=" + seq
				+ ", userInfo=" + userInfo + ",actionType="+actionType+"]";
	}

}
