/*
 * Stateless singleton Dismissible whose isDismissible answer is whatever the interface's default
 * helper returns for it. It adds no behaviour of its own.
 */
package pl.dorlelor.square.app.nav.feature;

import pl.dorlelor.square.ui.nav.Dismissible;

public final class AlwaysVisibleNavFeature implements Dismissible {
   public static final AlwaysVisibleNavFeature instance = new AlwaysVisibleNavFeature();

   @Override
   public boolean isDismissible() {
      return Dismissible.DismissibleDefaults.isDismissible(this);
   }

   private AlwaysVisibleNavFeature() {}
}
