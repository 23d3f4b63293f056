/*
 * Builds object serializers for parameterless routes, picking the route by the index fixed at
 * construction; route classes hand instances of it to their lazy serializer holders.
 */
package app.route2;

import java.lang.annotation.Annotation;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

public final class RouterProvider implements Function0 {
    /**
     * Index 0 to 6 selects one route each; any other value, such as 7 or -1, selects
     * WelcomeSplashRouter.
     */
    public final int index;

    public RouterProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Each invoke makes a new ObjectSerializer; for example, index 3 gives one named
        // UpdateEmailRouter wrapping UpdateEmailRouter.INSTANCE, with no class annotations.
        switch (this.index) {
            case 0:
                return new ObjectSerializer("SweepRouter", SweepRouter.INSTANCE, new Annotation[0]);
            case 1:
                return new ObjectSerializer("SystemSettingRouter", SystemSettingRouter.INSTANCE, new Annotation[0]);
            case 2:
                return new ObjectSerializer("ThreeBindRouter", ThreeBindRouter.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("UpdateEmailRouter", UpdateEmailRouter.INSTANCE, new Annotation[0]);
            case 4:
                return new ObjectSerializer("UpdatePasswordRouter", UpdatePasswordRouter.INSTANCE, new Annotation[0]);
            case 5:
                return new ObjectSerializer("UpdatePhoneRouter", UpdatePhoneRouter.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("UserSettingRouter", UserSettingRouter.INSTANCE, new Annotation[0]);
            default:
                return new ObjectSerializer("WelcomeSplashRouter", WelcomeSplashRouter.INSTANCE, new Annotation[0]);
        }
    }
}
