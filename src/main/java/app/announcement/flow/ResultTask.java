/*
 * Bundles one of thirteen deferred actions as a Function0: kind, fixed at construction, selects
 * the branch of invoke, and the three Object slots are cast to whatever that branch needs. The
 * branches build a paged message search source and run navigation, chat-start callbacks and popup
 * changes for user and friend details. Others swap composer state, assemble scroll item lists,
 * format tile log text and release layout waiters. Kinds above 11 or below 0 all take the default
 * branch. A slot of the wrong type fails with ClassCastException only when invoke runs.
 */
package app.announcement.flow;

import app.coroutine.a2_2;
import android.graphics.Bitmap;
import app.account.MultiLambda;
import app.config.ClientConfigurator;
import app.model.data.Friend;
import app.model.data.User;
import app.message.query.MessageDatabase;
import app.message.dao.QueryPagingSource;
import app.chat.model.MessageEntity;
import app.route.NavGraphHelper;
import app.route2.ImageDetailRouter;
import app.navigation.route.MessageReference;
import app.text.ComposerHelpers;
import app.ui.ScrollModifiers;
import app.user.UserInfoDetails;
import app.flow.collect.UserInfoDetailUiState;
import app.util.CommonUtils;
import e1.c1_2;
import e1.f2_2;
import e1.j2_2;
import e1.s2;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import p2.f1_2;

public final class ResultTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds a kind-3 task; the fourth argument is accepted but never stored.
     */
    public ResultTask(e1.t_2 first, f1.a_2 second, f2_2 third, e1.b1_2 ignored) {
        this.kind = 3;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MessageRepository repository = (MessageRepository) this.first;
                String grouped = (String) this.second;
                String keyword = (String) this.third;
                MessageDatabase dao = repository.dao;
                MultiLambda binder = new MultiLambda(14, grouped, keyword);
                // The placeholders take grouped, then keyword, and the keyword is wrapped in % on
                // both sides. An empty keyword therefore matches every row of the group with
                // non-null content, and % or _ in the keyword act as LIKE wildcards. Rows sort
                // newest contentTime first, with mid descending as the tie-break.
                p5.w_2 query = new p5.w_2("\n        SELECT * FROM message_entity_tab \n        WHERE (\n            grouped = ? AND content LIKE '%' || ? || '%'\n        ) \n        ORDER BY contentTime DESC,mid DESC\n    ",
                        binder);
                p5.s_2 database = dao.roomDatabase;
                String[] tables = {"message_entity_tab"};
                return new QueryPagingSource(query, dao, database, tables, 0);
            }
            case 1: {
                UserInfoDetails it = (UserInfoDetails) this.first;
                f5.y_2 controller = (f5.y_2) this.second;
                c1_2 $contactInfoPopupVisibility = (c1_2) this.third;
                // Nothing happens when the details or their avatar are null. Otherwise the popup
                // is hidden first, then the controller navigates to an ImageDetailRouter holding
                // the list built from that one avatar.
                if (it != null) {
                    String avatar = it.avatar;
                    if (avatar != null) {
                        $contactInfoPopupVisibility.setValue(Boolean.FALSE);
                        List singleImageList = h2.c_2.L(avatar);
                        controller.d(new ImageDetailRouter(0, singleImageList), new ClientConfigurator(22));
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                e1.g0_2 oldPagingState = (e1.g0_2) this.first;
                d0.y_2 this_QueryContext = (d0.y_2) this.second;
                d0.d_2 chatStore = (d0.d_2) this.third;
                // The old paging state's value and the query context's current value are combined
                // into an f0.y0, which builds the returned d0.k_2 together with the context and
                // the store.
                d0.i_2 oldSnapshottingList = (d0.i_2) oldPagingState.getValue();
                ee.g_2 newList = (ee.g_2) this_QueryContext.e.f.getValue();
                f0.y0 queryKey = new f0.y0(newList, oldSnapshottingList);
                return new d0.k_2(this_QueryContext, oldSnapshottingList, chatStore, queryKey);
            }
            case 3: {
                e1.t_2 composer = (e1.t_2) this.first;
                f1.a_2 newTable = (f1.a_2) this.second;
                f2_2 newSlotTable = (f2_2) this.third;
                // For the body, the observer holder's b and e and the composer's G, o and v are
                // swapped out, each saved first in a local.
                f1.b_2 observerHolder = composer.M;
                f1.a_2 previousTable = observerHolder.b;
                try {
                    observerHolder.b = newTable;
                    f2_2 previousTable2 = composer.G;
                    int[] previousChanges = composer.o;
                    q.w_2 previousSlots = composer.v;
                    // o and v are cleared rather than replaced, so the body sees both as null.
                    composer.o = null;
                    composer.v = null;
                    try {
                        composer.G = newSlotTable;
                        boolean previousEnabled = observerHolder.e;
                        try {
                            observerHolder.e = false;
                            // always throws NullPointerException
                            throw null;
                        } finally {
                            observerHolder.e = previousEnabled;
                        }
                    } finally {
                        // The finally blocks run innermost first: e, then G, o and v, then b. Each
                        // field gets back the value it had before this case began even though the
                        // body exits by an exception.
                        composer.G = previousTable2;
                        composer.o = previousChanges;
                        composer.v = previousSlots;
                    }
                } finally {
                    observerHolder.b = previousTable;
                }
            }
            case 4: {
                e1.a_2 state = (e1.a_2) this.first;
                j2_2 scrollHelper = (j2_2) this.second;
                f1.k0_2 provider = (f1.k0_2) this.third;
                if (state != null) {
                    // scrollHelper.a runs before t is read for the start index, so any change it
                    // makes to t shifts where collection begins.
                    scrollHelper.a(scrollHelper.c(state) - scrollHelper.t);
                }

                int startIndex = scrollHelper.t;
                Integer prefetchStart = null;
                List snapshottingList = ScrollModifiers.collectItems(scrollHelper, null, startIndex, null);
                p1.a_2 firstItem = (p1.a_2) kd.p_2.G0(snapshottingList);
                // prefetchStart stays null when G0 gives no item; provider.o is then called with
                // null and its list is used unchanged.
                if (firstItem != null) {
                    prefetchStart = firstItem.a;
                }
                List prefetchedList = provider.o(prefetchStart);
                // Only with a start key and a non-empty provider list is that list rebuilt, with
                // L0 combining a new p1.a_2 holding null and prefetchStart with r0 of the list.
                if (prefetchStart != null && !prefetchedList.isEmpty()) {
                    p1.a_2 snapshot = (p1.a_2) kd.p_2.w0(prefetchedList);
                    List remainingList = kd.p_2.r0((Iterable) prefetchedList);
                    prefetchedList = kd.p_2.L0((Collection) h2.c_2.L(new p1.a_2(null, prefetchStart)), (Iterable) remainingList);
                }
                return kd.p_2.L0((Collection) snapshottingList, (Iterable) prefetchedList);
            }
            case 5: {
                s2 positionState = (c1_2) this.first;
                s2 callbackState = (c1_2) this.second;
                Function0 positionProvider = (Function0) this.third;
                yd.p_2 position = (yd.p_2) positionState.getValue();
                Function1 callback = (Function1) callbackState.getValue();
                // positionProvider must return a Number; its int value becomes the key of the
                // returned g0.p_2, with the current values of both states.
                int key = ((Number) positionProvider.invoke()).intValue();
                return new g0.p_2(position, callback, key);
            }
            case 6: {
                h0.f_2 handler = (h0.f_2) this.first;
                w1.b_2 targetRect = h0.f_2.N0(handler, (f1_2) this.second, (a2_2) this.third);
                // A null rect from N0 is returned as is. Otherwise, if m3.l_2.a holds for the
                // node's w and 0L, a0.b_2.c receives the placement message. The rect is then
                // adjusted by R0's result with the top bit of each 32-bit half flipped.
                if (targetRect != null) {
                    x.h_2 layoutNode = handler.o;
                    if (m3.l_2.a(layoutNode.w, 0L)) {
                        a0.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    targetRect = targetRect.i(layoutNode.R0(targetRect, layoutNode.w) ^ 0x8000000080000000L);
                }
                return targetRect;
            }
            case 7: {
                User primaryUser = (User) this.first;
                f5.y_2 controller2 = (f5.y_2) this.second;
                MessageEntity message = (MessageEntity) this.third;
                // Without a primary user nothing is navigated. With one, message must be non-null
                // because its mid and grouped fill the MessageReference route.
                if (primaryUser != null) {
                    int primaryUserId = primaryUser.userId;
                    MessageReference referenceRoute = new MessageReference(primaryUserId, message.mid, message.grouped);
                    NavGraphHelper.addComposable(controller2, referenceRoute, null, 30);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                UserInfoDetailUiState state = (UserInfoDetailUiState) this.first;
                Function1 onStartChat = (Function1) this.second;
                c1_2 $contactInfoPopupVisibility = (c1_2) this.third;
                // The popup is hidden before anything else, so it closes even when user data is
                // missing and only a toast is shown.
                $contactInfoPopupVisibility.setValue(Boolean.FALSE);
                UserInfoDetails user = state.data;
                if (user != null) {
                    onStartChat.invoke(user.userId);
                } else {
                    ScrollModifiers.showToast("未获取用户信息，请联网重试吧");
                }
                return Unit.INSTANCE;
            }
            case 9: {
                String tag = (String) this.second;
                s7.m_2 decoderHolder = (s7.m_2) this.third;
                StringBuilder msg = CommonUtils.newBuilderWithParts("SubsamplingState. resetTileDecoder:", tag, ". failed. ");
                // After the tag part come the text from jd.n_2.a for first and the decoder
                // holder's a() in single quotes.
                msg.append(jd.n_2.a(this.first));
                msg.append(". '").append(decoderHolder.a()).append('\'');
                return msg.toString();
            }
            case 10: {
                Bitmap bitmap = (Bitmap) this.first;
                s7.r_2 tileKey = (s7.r_2) this.second;
                t7.v_2 tileManager = (t7.v_2) this.third;
                // bitmap and tileKey go through StringBuilder.append, so a null bitmap prints as
                // null; the manager's b is then appended and closed by a quote.
                StringBuilder msg2 = new StringBuilder("TileManager. loadTile. canceled. bitmap=").append(bitmap).append(", ").append(tileKey).append(". '");
                return ComposerHelpers.appendString(tileManager.b, msg2, '\'');
            }
            case 11: {
                Friend friend = (Friend) this.first;
                Function1 onStartChat2 = (Function1) this.second;
                c1_2 $contactInfoPopupVisibility2 = (c1_2) this.third;
                // Unlike kind 8, the callback runs before the popup is hidden, and a null friend
                // only hides the popup.
                if (friend != null) {
                    onStartChat2.invoke(friend.friendId);
                }
                $contactInfoPopupVisibility2.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                x.h_2 node = (x.h_2) this.first;
                x.f2_2 request = (x.f2_2) this.second;
                x.d_2 waiter = (x.d_2) this.third;
                f0.l_2 waiters = node.s;

                // Waiters in node.s are resumed from the end. Each pass asks the last entry's a
                // for a rect; if P0 accepts it, the entry is removed and its continuation resumed
                // with Unit. The first rejection stops the loop and leaves that entry and all
                // before it waiting. For three entries where only the last is accepted, one is
                // resumed and two remain.
                while (waiters.a.c != 0) {
                    g1.e_2 entryList = waiters.a;
                    if (entryList.c == 0) {
                        throw new NoSuchElementException("MutableVector is empty.");
                    }
                    x.g_2 tuple = (x.g_2) entryList.a[entryList.c - 1];
                    w1.b_2 rect = (w1.b_2) tuple.a.invoke();
                    // a request without a rect counts as visible
                    boolean containedInLayoutNode = rect != null ? node.P0(rect, node.w) : true;
                    if (!containedInLayoutNode) {
                        break;
                    }
                    g1.e_2 remaining = waiters.a;
                    ((x.g_2) remaining.k(remaining.c - 1)).b.resumeWith(Unit.INSTANCE);
                }

                // The u flag is cleared only when O0 yields a rect that P0 accepts; a null rect
                // leaves it set.
                if (node.u) {
                    w1.b_2 rect2 = node.O0();
                    boolean found = rect2 != null ? node.P0(rect2, node.w) : false;
                    if (found) {
                        node.u = false;
                    }
                }

                request.e = x.h_2.N0(node, waiter);
                return Unit.INSTANCE;
            }
        }
    }

    public ResultTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a kind-9 log task; the t7.n_2 argument is not kept.
     */
    public ResultTask(t7.n_2 ignored, String tag, Object first, s7.m_2 decoderHolder) {
        this.kind = 9;
        this.second = tag;
        this.first = first;
        this.third = decoderHolder;
    }
}
