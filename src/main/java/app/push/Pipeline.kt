/*
 * Abstract interceptor pipeline over a subject and a context; as a CoroutineScope, implementations
 * must supply coroutineContext.
 */
package app.push

import kotlinx.coroutines.CoroutineScope

abstract class Pipeline(
    public val context: Any
) : CoroutineScope {
    /**
     * 获取当前主体
     */
    public abstract fun getSubject(): Any

    /**
     * 执行拦截器
     */
    public abstract suspend fun execute(subject: Any): Any

    /**
     * 执行剩余拦截器
     */
    public abstract suspend fun proceed(): Any

    /**
     * 替换主体后继续执行
     */
    public abstract suspend fun proceedWith(subject: Any): Any
}
