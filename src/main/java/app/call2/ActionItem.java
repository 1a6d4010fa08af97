/*
 * Value pair of a display name and a no-argument action, compared by both fields; MenuFragment
 * lists the name and invokes the action when the item is chosen.
 */
package app.call2;

import app.flow.emitter.StatusProvider;
import kotlin.jvm.functions.Function0;

public final class ActionItem {
    public final String name;
    public final Function0 action;

    public ActionItem(String name, StatusProvider action) {
        this.name = name;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionItem)) {
            return false;
        } else {
            ActionItem item = (ActionItem) other;
            if (!helpers.KotlinHelpers.areEqual(this.name, item.name)) {
                return false;
            } else {
                return helpers.KotlinHelpers.areEqual(this.action, item.action);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Hash is the name's hash times 31 plus the action's hash, so both fields must be
        // non-null; items that equals accepts hash alike.
        int result = this.name.hashCode();
        return result * 31 + this.action.hashCode();
    }

    @Override
    public final String toString() {
        return "Item(name=" + this.name + ", action=" + this.action + ')';
    }
}
