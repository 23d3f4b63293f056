/*
 * Defers a stored no-argument action: invoke runs it once and returns b0_2.a. The tag decides only
 * whether a null action is skipped or reaches the call and throws NullPointerException. No tag
 * changes the work done.
 */
package app.account;

import jd.b0_2;
import yd.a_2;

public final class ActionWrapper implements a_2 {
    /**
     * Tags 2, 4 through 12 and 15 check for null. Tags 0, 1, 3, 13, 14, 16 and 17, and every other
     * value including negatives, go to an unchecked call.
     */
    public final int tag;
    public final a_2 action;

    public ActionWrapper(int i, a_2 action) {
        this.tag = i;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                // The null-guarded branches return at once instead of breaking out, but they
                // return the same b0_2.a that the unchecked branches reach after the switch.
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 3:
                this.action.invoke();
                break;
            case 4:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 5:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 6:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 7:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 8:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 9:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 10:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 11:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 12:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 13:
                this.action.invoke();
                break;
            case 14:
                this.action.invoke();
                break;
            case 15:
                if (this.action != null) {
                    this.action.invoke();
                }
                return b0_2.a;
            case 16:
                this.action.invoke();
                break;
            case 17:
                this.action.invoke();
                break;
            // Default covers every tag above 17 and below 0, so an unexpected tag still runs the
            // action, with no null check.
            default:
                this.action.invoke();
                break;
        }
        // Only the unchecked branches, which break out of the switch, reach this line.
        return b0_2.a;
    }
}
