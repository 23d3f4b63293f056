package app.converter

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Room converter of message_entity_tab.at: the JSON array text written by the insert adapter.
 */
object ListConverter {
    @TypeConverter
    fun parseList(value: String): List<Int> = Json.decodeFromString(ListSerializer(Int.serializer()), value)
}
