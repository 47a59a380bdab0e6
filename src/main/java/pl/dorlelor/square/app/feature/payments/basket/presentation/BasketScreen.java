/*
 * A lifecycle-owning action presentation for the basket that makes a BasketEvent from a
 * Placeholder and exposes a rich-text widget and a guarded UI state task.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface BasketScreen extends ActionPresentation, LifecycleOwner {

    BasketEvent createPresenter(Placeholder ph);

    RichText getWidget();

    GuardedTask getUiState();

}
