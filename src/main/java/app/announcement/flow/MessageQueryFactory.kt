package app.announcement.flow

import androidx.room.RoomRawQuery
import app.api.NetworkAction
import app.chat.model.MessageEntity
import app.message.query.ItemHolder
import kotlin.jvm.functions.Function0

/**
 * Builds the paging source for the messages of one group.
 * [variant] 0 reads every message of the group; any other value runs the
 * query that also matches on the message type.
 */
internal class MessageQueryFactory(
    private val dataSources: DataSources,
    private val grouped: String,
    private val variant: Int,
) : Function0<ItemHolder<MessageEntity>> {

    /**
     * Both branches read the same table, newest first. They differ only in the query text, the
     * bound arguments and the final constructor argument.
     */
    override fun invoke(): ItemHolder<MessageEntity> = when (variant) {
        0 -> {
            // mid DESC breaks ties between rows with equal contentTime, so the order agrees with
            // the (contentTime, mid) keys used by MessagePagingSource.
            val query = "SELECT * FROM message_entity_tab WHERE (grouped = ?) ORDER BY contentTime DESC,mid DESC"
            ItemHolder(
                RoomRawQuery(query, NetworkAction(grouped, 1)),
                dataSources.database,
                dataSources.database.handle,
                arrayOf("message_entity_tab"),
                1,
            )
        }
        else -> {
            // This query has a second placeholder for type, so its argument object is built
            // differently from the one in the variant 0 branch.
            val query = "SELECT * FROM message_entity_tab WHERE (grouped = ? And type = ?) ORDER BY contentTime DESC,mid DESC"
            ItemHolder(
                RoomRawQuery(query, NetworkAction(grouped, dataSources.database)),
                dataSources.database,
                dataSources.database.handle,
                arrayOf("message_entity_tab"),
                2,
            )
        }
    }
}
