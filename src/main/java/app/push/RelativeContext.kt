/*
 * TypeUtils subclass that also holds a PushAccountCallback as relativeTo.
 */
package app.push

import app.network2.TypeUtils

class   RelativeContext (val relativeTo:PushAccountCallback) : TypeUtils()
