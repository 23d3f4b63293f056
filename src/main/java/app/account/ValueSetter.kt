/*
 * Bundles many one-argument callbacks over one nullable MutableState, with caseIndex choosing the
 * behavior. Most cases cast the argument to String, Boolean or Record? and store it unchanged. A
 * few filter or reshape it first: two numeric fields accept only digits within a bound, two text
 * cases pass through StringUtils.truncate with a limit, and a SelectedText stores its primary or
 * secondary text. Case 27 returns a TaggedResult around the state itself, case 28 hands an
 * UploadScope to a callback stored in the state, and the other cases use !! on the state when they
 * touch it.
 */
package app.account

import app.coroutine.TaggedResult
import android.text.TextUtils
import e1.DisposableEffectScope
import e1.MutableState
import ee.StepRange
import n2.Record
import rg.StringUtils
import rg.parseIntOrNull
import u0.SelectedText
import w1.UploadScope
import yd.Callback

class ValueSetter(
    val state: MutableState<Any?>?,
    val caseIndex: Int
) : Callback {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            1 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            2 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            3 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            4 -> {
                val value = p1 as Boolean
                this.state!!.value = value
                return Unit
            }
            5 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            6 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            7 -> {
                val value = p1 as Boolean
                this.state!!.value = value
                return Unit
            }
            8 -> {
                val value = p1 as Boolean
                this.state!!.value = value
                return Unit
            }
            9 -> {
                val ignored = p1 as Boolean
                // The argument must still be a Boolean or the cast throws, but whatever its value,
                // the state is set to true.
                this.state!!.value = true
                return Unit
            }
            10 -> {
                val text = p1 as String
                // Accepts only digits within 1..365, or an empty field
                if (TextUtils.isDigitsOnly(text)) {
                    val range = StepRange(1, 365, 1)
                    val number = parseIntOrNull(text)
                    // && binds tighter than ||, so this reads (parsed and in range) or empty; an
                    // empty string passes isDigitsOnly and reaches here. Example: "400" parses but
                    // lies outside 1..365 and is dropped, leaving the previous text, and "0" is
                    // dropped too.
                    if (number != null && range.contains(number) || text == "") {
                        this.state!!.value = text
                    }
                }
                return Unit
            }
            11 -> {
                val text2 = p1 as String
                // Accepts only digits within 1..10, or an empty field
                if (TextUtils.isDigitsOnly(text2)) {
                    val range = StepRange(1, 10, 1)
                    val number = parseIntOrNull(text2)
                    // Same rule with an upper bound of 10: "7" is stored, while "11" is rejected
                    // and the field keeps its previous text.
                    if (number != null && range.contains(number) || text2 == "") {
                        this.state!!.value = text2
                    }
                }
                return Unit
            }
            12 -> {
                val value = p1 as Boolean
                this.state!!.value = value
                return Unit
            }
            13 -> {
                val value = p1 as Boolean
                this.state!!.value = value
                return Unit
            }
            14 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            15 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            16 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            17 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            18 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            19 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            20 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            21 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            22 -> {
                val value = p1 as String
                this.state!!.value = value
                return Unit
            }
            23 -> {
                val output = p1 as String
                // Stores what StringUtils.truncate returns for the text with a limit of 500; case
                // 24 does the same with a limit of 20.
                this.state!!.value = StringUtils.truncate(500, output)
                return Unit
            }
            24 -> {
                val output2 = p1 as String
                this.state!!.value = StringUtils.truncate(20, output2)
                return Unit
            }
            25 -> {
                val range = p1 as SelectedText
                // useSecondary decides which of the two texts is stored.
                val text = if (range.useSecondary) range.secondary else range.primary
                this.state!!.value = text
                return Unit
            }
            26 -> {
                val list = p1 as List<*>?
                this.state?.value = list
                return Unit
            }
            27 -> {
                val group = p1 as DisposableEffectScope
                // The argument is cast only to check its type; the returned TaggedResult carries
                // the tag 8 and the state object itself, not its value.
                return TaggedResult(8, this.state)
            }
            28 -> {
                val input = p1 as UploadScope
                // The callback is read from state on each call, so whichever Callback is stored at
                // that moment receives the UploadScope.
                val action = this.state!!.value as Callback
                action.invoke(input)
                return Unit
            }
            else -> {
                // The default case stores a Record, or null, exactly as given.
                val value = p1 as Record?
                this.state!!.value = value
                return Unit
            }
        }
    }
}
