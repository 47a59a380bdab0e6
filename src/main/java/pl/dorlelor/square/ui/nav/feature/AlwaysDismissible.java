/*
 * Stateless singleton Dismissible whose isDismissible returns true; use instance, since the
 * constructor is private.
 */
package pl.dorlelor.square.ui.nav.feature;

import pl.dorlelor.square.ui.nav.Dismissible;

public final class AlwaysDismissible implements Dismissible {
    public static final AlwaysDismissible instance = new AlwaysDismissible();

    private AlwaysDismissible() {
    }

    @Override
    public boolean isDismissible() {
        return true;
    }
}
