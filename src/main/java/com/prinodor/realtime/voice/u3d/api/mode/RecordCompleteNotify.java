/*
 * Mutable holder for a recording notice, with a result code, a message, a file path, a duration, a
 * URL and the recognised text.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

// 录音通知
public class RecordCompleteNotify {
	
	private int result;
	private String msg;
	private String filePath;
	/**
	 * The class records no unit for this value, and it is 0 until setVoiceDuration is called.
	 */
	private int voiceDuration;
	private String url;
	private String text; // 语音识别的结果
	
	
	public String getFilePath() {
		return filePath;
	}
	public String getMsg() {
		return msg;
	}
	public int getResult() {
		return result;
	}
	public String getText() {
		return text;
	}
	public String getUrl() {
		return url;
	}
	public int getVoiceDuration() {
		return voiceDuration;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVoiceDuration(int voiceDuration) {
		this.voiceDuration = voiceDuration;
	}

	@Override
	public String toString() {
		// Every one of the six fields is printed in declaration order, and the unset String fields
		// show as null.
		return "RecordCompleteNotify [result=" + result + ", msg=" + msg
				+ ", filePath=" + filePath + ", voiceDuration=" + voiceDuration
				+ ", url=" + url + ", text=" + text + "]";
	}
	
	
}
