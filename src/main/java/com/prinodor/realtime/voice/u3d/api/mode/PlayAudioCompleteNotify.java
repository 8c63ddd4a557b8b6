/*
 * Mutable holder for a playback notice, with an int result, an int play sequence number and a
 * message string.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

// 播放通知
public class PlayAudioCompleteNotify {

	private int result;
	/**
	 * An int field starts at 0, so a notice whose setter was never called reports sequence 0,
	 * which looks the same as a real 0.
	 */
	private int playSequenceId;// 播放序号
	private String msg;
	
	
	public String getMsg() {
		return msg;
	}
	public int getPlaySequenceId() {
		return playSequenceId;
	}
	public int getResult() {
		return result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPlaySequenceId(int playSequenceId) {
		this.playSequenceId = playSequenceId;
	}
	public void setResult(int result) {
		this.result = result;
	}
	@Override
	public String toString() {
		return "PlayAudioCompleteNotify [result=" + result + ", playSequenceId="
				+ playSequenceId + ", msg=" + msg + "]";
	}
	
	
}
