/*
 * Navigation feature that is Dismissible and exposes a root nav stack host.
 */
package pl.dorlelor.square.app.nav.feature;

import pl.dorlelor.square.ui.nav.Dismissible;
import pl.dorlelor.square.ui.nav.NavStackHost;

public interface NavFeature extends Dismissible {
   NavStackHost getRoot();

   public abstract static class NavFeatureDefaults {
      /**
       * Ignores its argument and reports every feature as enabled.
       */
      public static boolean isEnabled(final NavFeature $this) {
         return true;
      }
   }
}
