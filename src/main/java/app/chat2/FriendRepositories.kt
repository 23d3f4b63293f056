/*
 * Holds the two friend repositories; FriendFilterCollector reads friendEnterRepository from it.
 */
package app.chat2

import app.announcement.flow.FriendRepository
import app.announcement.flow.RecordSource

class FriendRepositories(
    val friendsRepository: RecordSource,
    val friendEnterRepository: FriendRepository,
)
