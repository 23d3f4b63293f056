/*
 * Final subclass of TypeUtils that adds no members of its own.
 */
package app.push;

import app.network2.TypeUtils;

public final class PushHandlerBase extends TypeUtils {
}
