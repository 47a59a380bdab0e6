/*
 * Interface reporting an enabled flag and a NavDestination to its callers.
 */
package pl.dorlelor.square.ui.animation;

import pl.dorlelor.square.ui.nav.NavDestination;

public interface AnimationHost {

    boolean isEnabled();

    NavDestination getNavDestination();
}
