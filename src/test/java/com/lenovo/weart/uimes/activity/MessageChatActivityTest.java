/*
 * Opens the chat with user 10 as a logged-in artist and checks the conversation list, read marking
 * and sending. The helper open waits until the ChatMessMultiAdapter holds at least one message,
 * and messages reads that adapter's data on every call. The checks therefore see the list as it
 * stands at that moment, and the send test polls it until the reply lands.
 */
package com.lenovo.weart.uimes.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lenovo.weart.R;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.bean.ChatContentModel;
import com.lenovo.weart.uimes.adapter.ChatMessMultiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest extends TestSupport {

    private MessageChatActivity open() {
        login(ARTIST);
        // The targetUserId extra picks the other side of the conversation, and the title shows
        // that user's name.
        Intent intent = new Intent().putExtra("targetUserId", "10");
        MessageChatActivity activity = Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
        waitFor(() -> messages(activity).size() > 0);
        return activity;
    }

    private static List<ChatContentModel.DataBeanX.DataBean> messages(MessageChatActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        return ((ChatMessMultiAdapter) recycler.getAdapter()).getData();
    }

    @Test
    public void opensTheConversationOldestFirstAndReadsIt() {
        MessageChatActivity activity = open();
        assertEquals("山岚", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        List<ChatContentModel.DataBeanX.DataBean> list = messages(activity);
        assertEquals(4, list.size());
        assertEquals("你好，看了你的《晨雾》", list.get(0).getContent());
        assertEquals(2, list.get(0).getType());
        // Type 1 marks messages sent by the logged-in user, as the sent message later confirms;
        // the first message, with type 2, came from the other side.
        assertEquals(1, list.get(1).getType());
        assertEquals("在美术馆三层", list.get(3).getContent());
        // Once the chat is open, no message from user 10 is left with read "0".
        assertEquals(0, backend.rows("messages", m -> "10".equals(Backend.str(m, "fromUserId")) && "0".equals(Backend.str(m, "read"))).size());
    }

    @Test
    public void sendsTheTypedTextButNotAnEmptyOne() {
        MessageChatActivity activity = open();
        int before = backend.table("messages").size();
        EditText input = activity.findViewById(R.id.et_content);
        activity.findViewById(R.id.iv_send).performClick();
        // Runs whatever the tap on an empty input posted, so that a send it started would show up
        // in the table count checked later.
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("周六见");
        activity.findViewById(R.id.iv_send).performClick();
        // The input is emptied by the tap itself, before the backend answers.
        assertEquals("", input.getText().toString());
        waitFor(() -> messages(activity).size() >= 5);
        // Only one row is added across both taps, so the empty tap sent nothing.
        assertEquals(before + 1, backend.table("messages").size());
        assertEquals("周六见", messages(activity).get(4).getContent());
        assertEquals(1, messages(activity).get(4).getType());
    }
}
