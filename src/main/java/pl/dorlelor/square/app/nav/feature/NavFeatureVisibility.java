/*
 * Singleton Dismissible that behaves the same as AlwaysVisibleNavFeature: isDismissible defers to
 * the interface's default helper.
 */
package pl.dorlelor.square.app.nav.feature;

import pl.dorlelor.square.ui.nav.Dismissible;

public final class NavFeatureVisibility implements Dismissible {
   public static final NavFeatureVisibility instance = new NavFeatureVisibility();

   @Override
   public boolean isDismissible() {
      return Dismissible.DismissibleDefaults.isDismissible(this);
   }

   private NavFeatureVisibility() {}
}
