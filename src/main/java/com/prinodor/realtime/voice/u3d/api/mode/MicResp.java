/*
 * Mutable holder of an int result code, a message string and an on/off flag.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

public class MicResp {
	
	private int result;
	private String msg;
	/**
	 * Read through isOnoff, the JavaBean form for booleans; it starts false until setOnoff is
	 * called.
	 */
	private boolean onoff;
	
	
	public String getMsg() {
		return msg;
	}
	public int getResult() {
		return result;
	}
	public boolean isOnoff() {
		return onoff;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOnoff(boolean onoff) {
		this.onoff = onoff;
	}
	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "MicResp [result=" + result + ", msg=" + msg + ", onoff="
				+ onoff + "]";
	}
	
}
