/*
 * Gathers the serial names of four route serializers into one list when the class loads.
 */
package app.route2;

import java.util.List;

public abstract class RouteNames {


    /**
     * Reading these names forces each of the four serializers to be made, in the order
     * WelcomeSplash, Login, Enroll, Reset.
     */
    public static final List names = kotlin.collections.CollectionsKt.listOf(new String[]{
            WelcomeSplashRouter.INSTANCE.serializer().getDescriptor().getSerialName(),
            LoginRouter.INSTANCE.serializer().getDescriptor().getSerialName(),
            EnrollRouter.INSTANCE.serializer().getDescriptor().getSerialName(),
            ResetRouter.INSTANCE.serializer().getDescriptor().getSerialName()});
}
