package app.result

/** A UI call's result: Idle before it starts, Loading while it runs, then Success or Error. */
sealed interface Result

data object Idle : Result

data object Loading : Result
