package app.lambdas

import app.announcement.flow.FilteredRecordSource
import app.announcement.flow.FriendRepository
import app.announcement.flow.MessageRepository
import app.storage.OssClientProvider
import repository.UserRepository

/** What sending an image message needs: OSS, the send API, the messages, the users and the friends. */
class LazyViewModel(
    val credutionalsRepository: OssClientProvider,
    val historyRepository: FilteredRecordSource,
    val messageRepository: MessageRepository,
    val userRepository: UserRepository,
    val friendRepository: FriendRepository,
)
