/*
 * Stateless singleton Dismissible that delegates to DismissibleDefaults.isDismissible, so it
 * returns false, and any change to that default changes this class too.
 */
package pl.dorlelor.square.ui.nav.feature;

import pl.dorlelor.square.ui.nav.Dismissible;

public final class DefaultDismissible implements Dismissible {
    public static final DefaultDismissible instance = new DefaultDismissible();

    private DefaultDismissible() {
    }

    @Override
    public boolean isDismissible() {
        return Dismissible.DismissibleDefaults.isDismissible(this);
    }
}
