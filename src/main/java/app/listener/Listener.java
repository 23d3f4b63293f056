/*
 * Event callback whose default onEvent does nothing until implementors override it.
 */
package app.listener;

import app.event.Event;

public interface Listener {
    default void onEvent(Event event) {
    }
}
