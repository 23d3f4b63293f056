/*
 * Runs suspend interceptors in order over a subject, passing itself as the Pipeline receiver. The
 * index field is shared state: execute resets it to 0, each step advances it, and -1 marks
 * completion, so any later proceed call only returns the subject.
 */
package app.push

import kotlin.coroutines.CoroutineContext

public class InterceptorChain(
    context: Any, val  interceptors: List<suspend Pipeline.(Any) -> Unit>,
    subject: Any,
    override val coroutineContext: CoroutineContext,
) : Pipeline(context){
    var index = 0
    private var subject: Any = subject

    public override suspend   fun execute( subject: Any): Any {
        // 重置索引
        this.index = 0
        // 更新主体
        this.subject = subject
        // 启动第一个拦截器
       return   this.proceed()

    }

    override fun getSubject(): Any {
        return this.subject
    }

    public override suspend fun proceed(): Any {
        // 检查是否已处理完成
        if(this.index < 0){
          return this.subject
        }
        // 是否没有更多的拦截器，若true则将所有拦截器执行完毕
        if(this.index >= this.interceptors.size){
          this.index = -1 // 复位
          return this.subject //使用标记标记处理完成，并返回结果
        }
        return processInterceptors()
    }

    override suspend fun proceedWith(subject: Any): Any {
        // 更新主体
        this.subject = subject
        // 执行剩余拦截器
        return proceed()
    }

    private suspend fun  processInterceptors():Any{
         val pipeline  = this
         // The index is bumped before each call, so an interceptor that calls proceed runs the
         // rest re-entrantly; that nested run sets -1, which ends this loop. With three
         // interceptors that don't call proceed, indexes 0, 1 and 2 run, then index 3 becomes -1.
         while (index != -1 && index < this.interceptors.size){
             val interceptor  = interceptors.get(index++)
             interceptor.invoke(pipeline,subject)

         }
        // 检查处理是否完成
        if(index >= this.interceptors.size){
            index = -1 //完成处理
        }
        // 完成
        return subject;
    }


}
