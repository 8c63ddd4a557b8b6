/*
 * Mutable holder for a real-time voice chat notice, with an int user id, a room id string and a
 * reserved string, each read and written through plain getters and setters.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

public class ChatRealTimeVoiceMessageNotify {

	/** 用户云娃id */
	private int yunvaId;
	/** 房间号 */
	private String chatRoomId;
	/** 保留域 */
	private String expand;

	public String getChatRoomId() {
		return chatRoomId;
	}

	public String getExpand() {
		return expand;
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

	public void setYunvaId(int yunvaId) {
		this.yunvaId = yunvaId;
	}

	@Override
	public String toString() {
		// A null room id or reserved field prints as the word null, and the int id prints in
		// decimal.
		return "ChatRealTimeVoiceMessageNotify [yunvaId=" + yunvaId + ", chatRoomId=" + chatRoomId + ", expand="
				+ expand + "]";
	}

}
