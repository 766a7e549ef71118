package com.beltezo.messager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CSDaoImpl;
import unnamed.LocalCloudApi;
import unnamed.Message2;
import unnamed.MessageContent;
import unnamed.TextContent;

/**
 * The chat's store on the device (LocalCloudApi over CSDaoImpl): pages of a user's messages,
 * newest first, and the polling sequence.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    private LocalCloudApi store;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = CSDaoImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        store = new LocalCloudApi(app);
        List<Message2> messages = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            messages.add(message("u1", "m" + i));
        }
        messages.add(message("u2", "other"));
        store.saveMessages(messages);
    }

    @Test
    public void pagesRunFromTheNewestAndTheShortLastPageIsTakenWithTheOneBefore() {
        List<Message2> first = page(10, 0);
        assertEquals(10, first.size());
        assertEquals("m25", first.get(0).getMsgId());
        assertEquals("hi m25", first.get(0).getFirstMessage().getText().getContent());
        // 25 rows, offset 10: the 5 left after this page come with it.
        List<Message2> second = page(10, 10);
        assertEquals(15, second.size());
        assertEquals("m1", second.get(14).getMsgId());
        assertEquals(Collections.emptyList(), page(10, 25));
    }

    @Test
    public void deletedMessagesLeaveTheStore() {
        store.updateStatus("u1", Arrays.asList("m25", "m24"));
        assertEquals("m23", page(1, 0).get(0).getMsgId());
    }

    @Test
    public void theSequenceStartsAtZeroAndKeepsWhatWasSaved() {
        assertEquals("0", store.getUserTicket("u1").blockingFirst());
        store.saveUserTicket("u1", "7");
        assertEquals("7", store.getUserTicket("u1").blockingFirst());
        assertEquals("0", store.getUserTicket("u2").blockingFirst());
    }

    private List<Message2> page(int count, int offset) {
        List<Message2> page = store.loadConversation(null, "u1", null, null, count, offset).blockingFirst().getContents();
        return page != null ? page : Collections.<Message2>emptyList();
    }

    private static Message2 message(String userId, String msgId) {
        TextContent text = new TextContent();
        text.setType("none");
        text.setContent("hi " + msgId);
        MessageContent content = new MessageContent();
        content.setType("text");
        content.setText(text);
        List<MessageContent> contents = new ArrayList<>();
        contents.add(content);
        Message2 message = new Message2();
        message.setMsgId(msgId);
        message.setMessages(contents);
        message.setDateMillis(System.currentTimeMillis());
        message.setLocalPaths(userId, null);
        return message;
    }
}
