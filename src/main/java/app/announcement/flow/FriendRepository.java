/*
 * Reads and refreshes friend rows through FriendDao's database; each call packs its two int
 * arguments into a FriendDaoAction with its own mode number.
 */
package app.announcement.flow;

import app.message.dao.FriendDao;
import app.message.query.FriendDaoAction;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FriendRepository {
    public final FriendDao dao;

    public FriendRepository(FriendDao dao) {
        this.dao = dao;
    }

    public final r5.h_2 observeFriends(int limit, int lockDuration) {
        // The friend_entity_tab table name travels with the action, which gets limit first and
        // mode 4.
        return wh.l_2.q(this.dao.database, new String[]{"friend_entity_tab"}, new FriendDaoAction(limit, lockDuration, 4));
    }

    public final Object refreshFriends(int limit, int lockDuration, ContinuationImpl $completion) {
        // Here the action gets lockDuration before limit, the reverse of observeFriends, with mode
        // 2; a suspension marker is returned as is and anything else becomes Unit.
        Object result = ue.j_2.s($completion, this.dao.database, new FriendDaoAction(lockDuration, limit, 2), false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
