package converter

import androidx.room.TypeConverter
import app.message.type.MessageType

/**
 * Room converter of message_entity_tab.type; typeName and parseType are inverses.
 */
object TypeConverters {
    @TypeConverter
    fun typeName(type: MessageType): String = type.value

    @TypeConverter
    fun parseType(value: String): MessageType = MessageType.fromValue(value)
}
