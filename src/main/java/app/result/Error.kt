/*
 * Wraps a failed call's exception as a Result.
 */
package app.result

data class Error(val exception: Throwable): Result
{
    companion object
    {
        // Uses the exception's message, or a fixed fallback text when that message is null.
        fun Error.messageOf(): String
        {
            return exception.message ?: "接口调用失败"
        }
    }
}
