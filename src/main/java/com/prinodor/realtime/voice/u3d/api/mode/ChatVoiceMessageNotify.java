/*
 * Holds one voice message notice: the sender's yunvaId, the room, a reserved expand field, the
 * voice address, its duration and the recognised text, with plain getters and setters.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

/**
 * 语音消息通知
 */
public class ChatVoiceMessageNotify {

	/** 用户云娃id */
	private int yunvaId;
	/** 房间号 */
	private String chatRoomId;
	/** 保留域 */
	private String expand;
	/** 语音地址 */
	private String url;
	/** 语音时长 */
	private int voiceDuration;
	/** 语音识别的结果 */
	private String text;

	public String getChatRoomId() {
		return chatRoomId;
	}

	public String getExpand() {
		return expand;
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

	public int getYunvaId() {
		return yunvaId;
	}

	public void setChatRoomId(String chatRoomId) {
		this.chatRoomId = chatRoomId;
	}

	public void setExpand(String expand) {
		this.expand = expand;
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

	public void setYunvaId(int yunvaId) {
		this.yunvaId = yunvaId;
	}

	@Override
	public String toString() {
		// Lists all six fields in a fixed order; the example's voice message prints
		// voiceDuration=3 and text=hi there, with expand=null because it was never set.
		return "ChatVoiceMessageNotify [yunvaId=" + yunvaId + ", chatRoomId=" + chatRoomId + ", expand="
				+ expand + ", url=" + url + ", voiceDuration=" + voiceDuration + ", text=" + text + "]";
	}

}
