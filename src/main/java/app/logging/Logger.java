/*
 * Logging entry points: tagged and levelled messages carry a ContainerOwner payload, while
 * exception takes a bare Throwable.
 */
package app.logging;

import model.declaration.ContainerOwner;

public interface Logger {
    void logging(String tag, ContainerOwner message);

    void info(String msg, ContainerOwner e);

    void error(String message, ContainerOwner e);

    void warn(String message, ContainerOwner e);

    void exception(Throwable e);
}
