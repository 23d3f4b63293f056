/*
 * Runs one navigation command, chosen by the int given at construction, against the y_2 navigator
 * captured with it. Codes 0, 1 and 3 push a route through NavGraphHelper.addComposable, and code 5
 * pops through NavGraphHelper.popBackStackIfSet. Codes 2, 4, 6 and 7 call navigator.e(), while
 * codes 8 to 10 and every other value call navigator.d with a router and an ItemFactory.
 */
package app.home.ui;

import app.navigation.ItemFactory;

import app.route.NavGraphHelper;

import app.route2.EnrollRouter;
import app.route2.LoginRouter;
import app.route2.MessageNotificationRouter;
import app.route2.ResetRouter;
import app.route2.UserDetailRouter;

import f5.y_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredCommandRunner
        implements Function0 {
    public final int type;
    public final y_2 navigator;

    public DeferredCommandRunner(y_2 navigator,
                                 int type) {
        this.type = type;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // The nested switches only split the range; any code not matched earlier, including
        // negatives and values above 10, ends in the innermost default.
        switch (this.type) {
            case 0:
                // Code 0 opens the message notification route built with true; the trailing null
                // and 30 are passed through unchanged.
                NavGraphHelper.addComposable(
                        this.navigator,
                        new MessageNotificationRouter(true),
                        null,
                        30
                );
                return Unit.INSTANCE;
            case 1:
                // Codes 1 and 3 behave the same way, each pushing a UserDetailRouter built with
                // null.
                NavGraphHelper.addComposable(
                        this.navigator,
                        new UserDetailRouter(null),
                        null,
                        30
                );
                return Unit.INSTANCE;
            case 2:
                this.navigator.e();
                return Unit.INSTANCE;
            case 3:
                NavGraphHelper.addComposable(
                        this.navigator,
                        new UserDetailRouter(null),
                        null,
                        30
                );
                return Unit.INSTANCE;
            case 4:
                this.navigator.e();
                return Unit.INSTANCE;
            case 5:
                NavGraphHelper.popBackStackIfSet(this.navigator);
                return Unit.INSTANCE;
            default:
                switch (this.type) {
                    case 6:
                        this.navigator.e();
                        return Unit.INSTANCE;
                    case 7:
                        this.navigator.e();
                        return Unit.INSTANCE;
                    case 8:
                        // Each router call pairs its route with its own ItemFactory number: 20 for
                        // login, 21 for enroll and 22 for reset.
                        this.navigator.d(LoginRouter.INSTANCE, new ItemFactory(20));
                        return Unit.INSTANCE;
                    case 9:
                        this.navigator.d(EnrollRouter.INSTANCE, new ItemFactory(21));
                        return Unit.INSTANCE;
                    default:
                        switch (this.type) {
                            case 10:
                                this.navigator.d(ResetRouter.INSTANCE, new ItemFactory(22));
                                return Unit.INSTANCE;
                            default:
                                // The fallback also goes to LoginRouter, but with ItemFactory(24)
                                // instead of 20, so an unknown code such as 11 or -1 lands here
                                // rather than in case 8.
                                this.navigator.d(LoginRouter.INSTANCE, new ItemFactory(24));
                                return Unit.INSTANCE;
                        }
                }
        }
    }
}
