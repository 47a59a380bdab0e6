/*
 * Single PSD2 action object whose name is the display string ActionItemHelper derives from the
 * instance itself.
 */
package pl.dorlelor.square.app.feature.psd2;

import pl.dorlelor.square.app.action.ActionItem;

public final class Psd2Action implements ActionItem {

    public static final Psd2Action INSTANCE = new Psd2Action();

    private Psd2Action() {
    }

    @Override
    public String getName() {
        return ActionItem.ActionItemHelper.toDisplayString(this);
    }

}
