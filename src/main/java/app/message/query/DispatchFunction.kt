/*
 * Gathers many unrelated one-argument callbacks behind Callback, with the body chosen by the kind
 * fixed at construction. Each call casts its argument to the type its kind expects, does one small
 * step and returns the result as Any?, so a caller must pair each kind with the matching argument
 * type. The branches read the whole message table, test night mode, unwrap Android contexts, walk
 * navigation destinations, set navigation options, resolve codecs or build view models.
 */
package app.message.query

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.n0_2
import callback.Callback
import checks.TypeChecks
import codec.FallbackCodec
import app.channel.CursorUtil
import app.chat.model.MessageEntity
import entries.Entry
import extras.ViewModelExtras
import handle.HandleViewModel
import hierarchy.DestinationHierarchy
import image.ImageState
import lazy.ListScrollState
import locals.LocalAccess
import locals.LocalConsumer
import lookup.CodecLookup
import nav.BackStackEntry
import nav.Destination
import nav.DestinationGraph
import nav.NavOptionsScope
import nav.NavViewModel
import navcompose.ComposeDestination
import navcompose.EntryIdViewModel
import pager.PageState
import pager.PagerLambdas
import request.RequestConfig
import scopes.ContentScope
import semantics.PropertyKeys
import semantics.PropertyReceiver
import shared.DefaultValue
import app.sqlite.SqliteConnection
import converter.TypeConverters
import transition.TransitionScope
import util.ListConverter
import wrap.CodecWrappers

/**
 * Runs one of several small callbacks, selected by [kind].
 */
public class DispatchFunction(public val kind: Int) : Callback {

    /**
     * The dao argument is not kept; this constructor always yields kind 0, the full-table read.
     */
    public constructor(dao: MessageDaoImpl) : this(0)

    /**
     * Every branch starts with a cast of arg, so an argument of the wrong type for the kind throws
     * before any other work. A kind outside 0 to 28, including a negative one, falls to the final
     * branch and expects a RequestConfig.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val connection = arg as SqliteConnection
                // Reads every row with no filter or order, so an empty table gives an empty list,
                // and row order is whatever the database returns.
                val statement = connection.prepare("SELECT * FROM message_entity_tab")
                val result = mutableListOf<MessageEntity>()
                try {
                    // Column positions are found by name once, before the loop, so the table's
                    // column order does not matter; a missing column throws before any row is
                    // read.
                    val midIndex = CursorUtil.columnIndexOrThrow(statement, "mid")
                    val sidIndex = CursorUtil.columnIndexOrThrow(statement, "sid")
                    val sendIdIndex = CursorUtil.columnIndexOrThrow(statement, "sendId")
                    val receiverIdIndex = CursorUtil.columnIndexOrThrow(statement, "receiverId")
                    val contentIndex = CursorUtil.columnIndexOrThrow(statement, "content")
                    val typeIndex = CursorUtil.columnIndexOrThrow(statement, "type")
                    val contentTimeIndex = CursorUtil.columnIndexOrThrow(statement, "contentTime")
                    val readStateIndex = CursorUtil.columnIndexOrThrow(statement, "readState")
                    val isUndoIndex = CursorUtil.columnIndexOrThrow(statement, "isUndo")
                    val groupedIndex = CursorUtil.columnIndexOrThrow(statement, "grouped")
                    val pidIndex = CursorUtil.columnIndexOrThrow(statement, "pid")
                    val atIndex = CursorUtil.columnIndexOrThrow(statement, "at")

                    // mid, sid and pid stay null when the column is NULL. The other numeric
                    // columns are read with getLong and narrowed by toInt, and type and at go
                    // through converters.
                    while (statement.moveToNext()) {
                        result.add(
                            MessageEntity(
                                mid = if (statement.isNull(midIndex)) null else statement.getLong(midIndex)
                                    .toInt(),
                                sid = if (statement.isNull(sidIndex)) null else statement.getLong(sidIndex)
                                    .toInt(),
                                sendId = statement.getLong(sendIdIndex).toInt(),
                                receiverId = statement.getLong(receiverIdIndex).toInt(),
                                content = statement.getString(contentIndex),
                                type = TypeConverters.parseType(statement.getString(typeIndex)),
                                contentTime = statement.getString(contentTimeIndex),
                                readState = statement.getLong(readStateIndex).toInt(),
                                isUndo = statement.getLong(isUndoIndex).toInt(),
                                grouped = statement.getString(groupedIndex),
                                pid = if (statement.isNull(pidIndex)) null else statement.getLong(
                                    pidIndex
                                ).toInt(),
                                at = ListConverter.parseList(statement.getString(atIndex))
                            )
                        )
                    }
                } finally {
                    // Closing in finally releases the statement even when a column lookup or a
                    // converter throws.
                    statement.close()
                }
                result
            }
            1 -> {
                val entry = arg as Entry
                ListConverter.fromValue(entry.value)
            }
            2 -> {
                arg as Entry
                true
            }
            3 -> {
                // For example, a uiMode of 0x21 masks to 0x20, which is 32, so the result is true.
                val resources = arg as Resources
                // Night mode is active when the UI mode night bits equal "yes".
                (resources.configuration.uiMode and 0x30) == 32
            }
            4 -> {
                // Expects at least two numeric elements: the first is the first ListScrollState
                // argument and the second the next. A shorter list throws
                // IndexOutOfBoundsException.
                val list = arg as List<*>
                ListScrollState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            5 -> {
                arg as Int
                DefaultValue
            }
            6 -> {
                arg as Int
                -1
            }
            7 -> {
                val scope = arg as LocalConsumer
                // Unwrap the context chain until an Activity is found.
                var context = LocalAccess.currentValueOf(scope, LocalContext) as Context
                // Follows baseContext links until an Activity appears and returns it straight out
                // of invoke; a context that is neither an Activity nor a wrapper ends the walk
                // with null.
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        return context
                    }
                    context = context.baseContext
                }
                null
            }
            8 -> {
                val context = arg as Context
                // Steps one level down the wrapper chain; a Context that is not a ContextWrapper
                // gives null.
                if (context is ContextWrapper) context.baseContext else null
            }
            9 -> {
                val context = arg as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            10 -> {
                arg as ViewModelExtras
                NavViewModel()
            }
            11 -> {
                val destination = arg as Destination
                destination.parent
            }
            12 -> {
                val destination = arg as Destination
                // Only a graph has a start node. For a graph, the node with its startId is looked
                // up, and any other destination gives null.
                if (destination is DestinationGraph) {
                    val graphImpl = destination.graphImpl
                    graphImpl.findNode(graphImpl.startId)
                } else {
                    null
                }
            }
            13 -> {
                val options = arg as NavOptionsScope
                options.singleTop = true
                Unit
            }
            14 -> {
                val list = arg as List<*>
                // Unlike kind 4, these casts are exact, so the first element must be an Int and
                // the second a Float; the whole list is also handed on to PagerLambdas.
                val page = list[0] as Int
                val offset = list[1] as Float
                PageState(page, offset, PagerLambdas(0, list))
            }
            15 -> {
                // The result of n0_2.b on the extras is passed straight to the view model
                // constructor.
                val handle = n0_2.b(arg as ViewModelExtras)
                EntryIdViewModel(handle)
            }
            16 -> (arg as BackStackEntry).id
            17 -> {
                val destination =
                    ((arg as TransitionScope).currentEntry() as BackStackEntry).destination as ComposeDestination
                val iterator = DestinationHierarchy.of(destination).iterator()
                while (iterator.hasNext()) {
                    iterator.next() as Destination
                }
                null
            }
            18 -> {
                val type = arg as TypeRef
                // Looks up a registered codec first. Only when none is found is a FallbackCodec
                // built, and only for types that TypeChecks accepts; otherwise the result is null.
                val codec = CodecLookup.find(type)
                if (codec == null) {
                    if (TypeChecks.supportsFallback(type)) FallbackCodec(type) else null
                } else {
                    codec
                }
            }
            19 -> {
                val type = arg as TypeRef
                var codec = CodecLookup.find(type)
                if (codec == null) {
                    codec = if (TypeChecks.supportsFallback(type)) FallbackCodec(type) else null
                }
                // Same lookup as kind 18, but a found codec is wrapped by CodecWrappers.nullable,
                // and null stays null without wrapping.
                if (codec != null) CodecWrappers.nullable(codec) else null
            }
            20 -> {
                val receiver = arg as PropertyReceiver
                receiver.set(PropertyKeys.marker, Unit)
                Unit
            }
            21 -> {
                val extras = arg as ViewModelExtras
                val handle = n0_2.b(extras)
                HandleViewModel(handle)
            }
            22 -> {
                val destination = arg as Destination
                val parent = destination.parent
                // Returns the parent only when this destination is the parent's start destination.
                // With startId 5, a child with id 5 gets the parent and one with id 7 gets null; a
                // destination with no parent gets null.
                if (parent != null && parent.graphImpl.startId == destination.impl.id) parent else null
            }
            23 -> {
                val destination = arg as Destination
                val parent = destination.parent
                if (parent != null && parent.graphImpl.startId == destination.impl.id) parent else null
            }
            24 -> {
                val destination = arg as Destination
                destination.impl.id
            }
            25 -> {
                val options = arg as NavOptionsScope
                options.restoreState = true
                Unit
            }
            26 -> arg as ImageState
            27 -> {
                arg as ContentScope
                Unit
            }
            28 -> arg as Long
            else -> {
                // Returns Unit once the argument casts to RequestConfig.
                arg as RequestConfig
                Unit
            }
        }
    }
}
