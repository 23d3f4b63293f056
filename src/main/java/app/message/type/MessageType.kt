package app.message.type

/**
 * Message kind as stored in message_entity_tab.type and sent by the server. The chat list maps
 * messages by ordinal (text 0, system 1, report 2, file 3, image 4, voice 5, call 6, unknown 7), so
 * the order stays as declared.
 */
enum class MessageType(val value: String) {
    TEXT("text"),
    UserSystem("usys"),
    JUBAO("jubao"),
    FILE("file"),
    IMAGE("image"),
    VOICE("voice"),
    WEBRTC("webrtc"),
    UNKNOWN("unknown");

    companion object {
        /**
         * A value no constant carries gives UNKNOWN.
         */
        fun fromValue(value: String): MessageType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
