/*
 * No-argument action that navigates a NavController to one of three routes and then runs a
 * follow-up callback. Kind 0 goes to SweepRouter, kind 1 to MyQrRouter, and any other kind to a
 * new SearchRouter(true).
 */
package app.feed;

import app.route2.MyQrRouter;
import app.route2.SearchRouter;
import app.route2.SweepRouter;

import androidx.navigation.NavController;
import androidx.navigation.NavOptionsBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwipeActionBlock implements Function0<Unit> {
    public final int kind;

    public final NavController owner;
    public final Function0<Unit> next;

    public SwipeActionBlock(NavController owner, Function0<Unit> next, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                SweepRouter sweepRouter = SweepRouter.INSTANCE;
                Function1<NavOptionsBuilder, Unit> sweepOptions = SwipeActionBlock::singleTop;
                owner.navigate(sweepRouter, sweepOptions);
                // next runs only after navigate returns; if navigate throws, next is skipped.
                next.invoke();
                return unit;
            case 1:
                MyQrRouter myQrRouter = MyQrRouter.INSTANCE;
                Function1<NavOptionsBuilder, Unit> myQrOptions = SwipeActionBlock::singleTop;
                owner.navigate(myQrRouter, myQrOptions);
                next.invoke();
                return unit;
            default:
                // A fresh SearchRouter is built on each call, unlike the two singleton routes.
                // Kinds such as 2 or -1 both land here.
                SearchRouter searchRouter = new SearchRouter(true);
                Function1<NavOptionsBuilder, Unit> searchOptions = SwipeActionBlock::singleTop;
                owner.navigate(searchRouter, searchOptions);
                next.invoke();
                return unit;
        }
    }

    // The options of every kind: navigate single top.
    private static Unit singleTop(NavOptionsBuilder options) {
        options.setLaunchSingleTop(true);
        return Unit.INSTANCE;
    }
}
