package app.feed;

import app.route2.MyQrRouter;
import app.route2.SearchRouter;
import app.route2.SweepRouter;

import app.schedule.ActionDispatcher;

public final class SwipeActionBlock implements yd.a_2 {
    public final int kind;

    public final f5.y_2 owner;
    public final yd.a_2 next;

    public SwipeActionBlock(f5.y_2 owner, yd.a_2 next, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        jd.b0_2 unit = jd.b0_2.a;
        // Each kind navigates with its own router and options, then runs next. Any kind other than
        // 0 or 1 goes to search.
        switch (this.kind) {
            case 0:
                SweepRouter sweepRouter = SweepRouter.INSTANCE;
                ActionDispatcher sweepOptions = new ActionDispatcher(7);
                owner.d(sweepRouter, sweepOptions);
                next.invoke();
                return unit;
            case 1:
                MyQrRouter myQrRouter = MyQrRouter.INSTANCE;
                ActionDispatcher myQrOptions = new ActionDispatcher(8);
                owner.d(myQrRouter, myQrOptions);
                next.invoke();
                return unit;
            default:
                // Search gets a fresh router with true each time. The other kinds reuse their
                // singleton routers.
                SearchRouter searchRouter = new SearchRouter(true);
                ActionDispatcher searchOptions = new ActionDispatcher(9);
                owner.d(searchRouter, searchOptions);
                next.invoke();
                return unit;
        }
    }
}
