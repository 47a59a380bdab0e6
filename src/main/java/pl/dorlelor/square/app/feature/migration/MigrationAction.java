/*
 * Stateless singleton ActionItem whose display string comes from the shared ActionItemHelper,
 * which receives this instance.
 */
package pl.dorlelor.square.app.feature.migration;

import pl.dorlelor.square.app.action.ActionItem;

public final class MigrationAction implements ActionItem {

    public static final MigrationAction INSTANCE = new MigrationAction();

    private MigrationAction() {
    }

    @Override
    public String toDisplayString() {
        return ActionItem.ActionItemHelper.toDisplayString(this);
    }
}
