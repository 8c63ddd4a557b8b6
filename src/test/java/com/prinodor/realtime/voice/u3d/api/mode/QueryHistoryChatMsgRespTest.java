/*
 * Checks that QueryHistoryChatMsgResp keeps the text, voice and rich message it is given, and that
 * its toString nests each message's own toString in that order.
 */
package com.prinodor.realtime.voice.u3d.api.mode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryHistoryChatMsgRespTest {

    @Test
    public void holdsAndPrintsEachMessage() {
        ChatTextMessageNotify text = new ChatTextMessageNotify();
        text.setYunvaId(1);
        text.setChatRoomId("room");
        text.setExpand("x");
        text.setText("hi");
        ChatVoiceMessageNotify voice = new ChatVoiceMessageNotify();
        voice.setYunvaId(2);
        voice.setUrl("http://voice/1.amr");
        voice.setVoiceDuration(3);
        voice.setText("hello");
        ChatRichMessageNotify rich = new ChatRichMessageNotify();
        rich.setYunvaId(3);
        rich.setText("<b>hi</b>");
        QueryHistoryChatMsgResp resp = new QueryHistoryChatMsgResp();
        resp.setTextMessage(text);
        resp.setVoiceMessage(voice);
        resp.setRichMessage(rich);
        // Fields never set print as null, as chatRoomId and expand do for the voice and rich
        // messages; the voice message adds url and voiceDuration between expand and text.
        assertEquals("QueryHistoryChatMsgResp [textMessage=ChatTextMessageNotify [yunvaId=1, chatRoomId=room, expand=x, text=hi],"
                + " voiceMessage=ChatVoiceMessageNotify [yunvaId=2, chatRoomId=null, expand=null, url=http://voice/1.amr,"
                + " voiceDuration=3, text=hello], richMessage=ChatRichMessageNotify [yunvaId=3, chatRoomId=null,"
                + " expand=null, text=<b>hi</b>]]", resp.toString());
    }
}
