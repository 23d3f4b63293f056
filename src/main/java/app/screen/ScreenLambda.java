/*
 * Two-argument callback that replays one of two composables from saved arguments: kind 0 calls
 * SearchComposables.showMyQrCode and kind 1 calls FeedScreen.StatusRow. Each constructor sets kind
 * and stores its values in payload, stateHolder and callback, and invoke casts them back per
 * branch. The first argument is the composer, the trailing int constructor argument is not kept,
 * and the composable gets e1.b_2.A(1).
 */
package app.screen;

import app.feed.FeedScreen;
import app.flow.collect.HomeViewModel;
import app.model.data.LatestAnnouncement;
import app.user.UserInfoDetails;
import e1.t_2;
import jd.b0_2;

public final class ScreenLambda implements yd.n_2 {
    public final int kind;
    public final Object payload;
    public final boolean flag;
    public final Object stateHolder;
    public final jd.e_2 callback;

    /**
     * Kind 1 puts the first function in payload, the announcement in stateHolder and the second
     * function in callback.
     */
    public ScreenLambda(yd.a_2 function0, boolean flag, LatestAnnouncement LatestAnnouncement, yd.a_2 function01, int dummy) {
        kind = 1;
        this.payload = function0;
        this.flag = flag;
        this.stateHolder = LatestAnnouncement;
        this.callback = function01;
    }

    /**
     * Kind 0 puts user details in payload, the view model in stateHolder and the callback in
     * callback.
     */
    public ScreenLambda(boolean flag, UserInfoDetails UserInfoDetails, HomeViewModel homeViewModel, yd.k_2 callback, int dummy) {
        kind = 0;
        this.payload = UserInfoDetails;
        this.flag = flag;
        this.stateHolder = homeViewModel;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    UserInfoDetails UserInfoDetails = (UserInfoDetails) payload;
                    HomeViewModel homeViewModel = (HomeViewModel) stateHolder;
                    // This local hides the field of the same name for the rest of the branch.
                    yd.k_2 callback = (yd.k_2) this.callback;
                    t_2 composer = (t_2) obj;
                    int i = e1.b_2.A(1);
                    SearchComposables.showMyQrCode(flag, UserInfoDetails, homeViewModel, callback, composer, i);
                    break;
                }
            // default covers kind 1, the only other value the constructors set.
            default:
                {
                    yd.a_2 function0 = (yd.a_2) payload;
                    LatestAnnouncement LatestAnnouncement = (LatestAnnouncement) stateHolder;
                    yd.a_2 function01 = (yd.a_2) this.callback;
                    t_2 composer = (t_2) obj;
                    int i = e1.b_2.A(1);
                    FeedScreen.StatusRow(function0, flag, LatestAnnouncement, function01, composer, i);
                    break;
                }
        }
        return b0_2.a;
    }
}
