/*
 * Groups a text, a voice and a rich message object for one history query result, each set and read
 * on its own.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

/**
 * 查询游戏聊天记录返回信息
 */
public class QueryHistoryChatMsgResp {
	/**
	 * 查询到的文字消息对象
	 */
	private ChatTextMessageNotify textMessage;
	/**
	 * 查询到的语音消息对象
	 */
	private ChatVoiceMessageNotify voiceMessage;
	/**
	 * 查询到的富文本消息对象
	 */
	private ChatRichMessageNotify richMessage;

	/**
	 * No setter checks the other fields, so any mix of the three may be present, including none.
	 */
	public ChatRichMessageNotify getRichMessage() {
		return richMessage;
	}

	public ChatTextMessageNotify getTextMessage() {
		return textMessage;
	}

	public ChatVoiceMessageNotify getVoiceMessage() {
		return voiceMessage;
	}

	public void setRichMessage(ChatRichMessageNotify richMessage) {
		this.richMessage = richMessage;
	}

	public void setTextMessage(ChatTextMessageNotify textMessage) {
		this.textMessage = textMessage;
	}

	public void setVoiceMessage(ChatVoiceMessageNotify voiceMessage) {
		this.voiceMessage = voiceMessage;
	}

	@Override
	public String toString() {
		// Each nested object prints through its own toString, so this output depends on those
		// classes; a null field prints as null.
		return "QueryHistoryChatMsgResp [textMessage=" + textMessage
				+ ", voiceMessage=" + voiceMessage + ", richMessage="
				+ richMessage + "]";
	}

}
