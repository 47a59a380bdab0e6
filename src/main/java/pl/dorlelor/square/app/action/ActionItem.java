/*
 * Action items whose default identifier is their own toString output, read through a static
 * helper.
 */
package pl.dorlelor.square.app.action;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public interface ActionItem extends IdentifiablePlaceholder {
    @Override
    default String getId() {
        // Items with equal toString text share one id.
        return ActionItemHelper.toDisplayString(this);
    }

    abstract class ActionItemHelper {
        public static String toDisplayString(ActionItem actionItem) {
            return actionItem.toString();
        }
    }
}
