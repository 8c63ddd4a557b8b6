/*
 * Holds one rich text message notice: the sender's yunvaId, the room, a reserved expand field and
 * the text, with plain getters and setters.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

/**
 * 富文本消息通知
 */
public class ChatRichMessageNotify {

	/** 用户云娃id */
	private int yunvaId;
	/** 房间号 */
	private String chatRoomId;
	/** 保留域 */
	private String expand;
	/** 富文本内容 */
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

	public void setYunvaId(int yunvaId) {
		this.yunvaId = yunvaId;
	}

	@Override
	public String toString() {
		// Lists all four fields; an unset string prints as null, so the example's history shows
		// expand=null here.
		return "ChatRichMessageNotify [yunvaId=" + yunvaId + ", chatRoomId=" + chatRoomId + ", expand="
				+ expand + ", text=" + text + "]";
	}

}
