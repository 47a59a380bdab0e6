/*
 * Supplies one shared NavOptions value to use as the default navigation state: two empty lists,
 * two nulls and a false flag.
 */
package pl.dorlelor.square.app.nav;

import java.util.Collections;

import pl.dorlelor.square.ui.nav.NavOptions;

public abstract class NavDefaults {
   private static final NavOptions defaultState = new NavOptions(Collections.emptyList(), Collections.emptyList(), null, null, false);

   public static final NavOptions getDefaultState() {
      return defaultState;
   }
}
