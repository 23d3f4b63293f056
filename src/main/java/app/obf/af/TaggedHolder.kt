package app.obf.af

import app.announcement.flow.FilteredRecordSource
import app.announcement.flow.FriendRepository
import app.announcement.flow.MessageRepository
import repository.UserRepository

/** What sending a text message needs: the send API, the messages, the friends and the users. */
class TaggedHolder(
    val first: FilteredRecordSource,
    val second: MessageRepository,
    val third: FriendRepository,
    val fourth: UserRepository,
)
