/*
 * Screen contract for recreating a deposit, marked as a presentation and lifecycle owner; it
 * exposes a picker and title, and createEditor maps a chosen option to a RecreateState.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.recreate;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.common.presentation.PresentationMarker;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface DepositRecreateScreen extends LifecycleOwner, PresentationMarker {
    RichText getPicker();

    GuardedTask getTitle();

    RecreateState createEditor(Placeholder option);
}
