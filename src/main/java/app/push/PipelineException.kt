/*
 * Throwable subclass that carries only a message string.
 */
package app.push

class PipelineException (message:String):Throwable (message)//处理异常
