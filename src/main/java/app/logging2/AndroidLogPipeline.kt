package app.logging2

import android.util.Log

// Writes log lines to android.util.Log at the priority matching the level.
data object AndroidLogPipeline {
    fun log(level: LogLevel, tag: String, msg: String) {
        // No throwable is ever passed, so no stack trace is logged; Assert goes to Log.wtf.
        when (level) {
            LogLevel.Verbose -> Log.v(tag, msg, null)
            LogLevel.Debug -> Log.d(tag, msg, null)
            LogLevel.Info -> Log.i(tag, msg, null)
            LogLevel.Warn -> Log.w(tag, msg, null)
            LogLevel.Error -> Log.e(tag, msg, null)
            LogLevel.Assert -> Log.wtf(tag, msg, null)
        }
    }
}
