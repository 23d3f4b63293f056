package app.model.data;

import app.message.type.MessageType;
import kotlin.collections.CollectionsKt;

public abstract class MessageSeeds {
    /**
     * Built once at class load and shared by every caller. The message type is resolved through
     * MessageType.fromValue("text") at that moment.
     */
    public static final ChatMessage defaultMessage = new ChatMessage(
            10,
            27,
            2,
            "你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好你好",
            MessageType.Companion.fromValue("text"),
            "2025-06-05 10:57:52",
            0,
            0,
            "2-27",
            0,
            CollectionsKt.emptyList(),
            1
    );
}
