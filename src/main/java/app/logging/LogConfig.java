/*
 * Supplies three LogWriter targets, for file, console and remote output, plus a formatter
 * declaration.
 */
package app.logging;

import model.declaration.ClassDeclaration;
import model.declaration.LogWriter;

public interface LogConfig {
    LogWriter getFileLogger();

    LogWriter getConsoleLogger();

    LogWriter getRemoteLogger();

    ClassDeclaration getFormatter();
}
