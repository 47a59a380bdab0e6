package pl.dorlelor.square.app.feature.paybylink;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Pay-by-link contract: UI state, a presenter built from a placeholder, widget and read-only
 * payment info.
 */
public interface PayByLinkPresentation extends LifecycleOwner {
    GuardedTask getUiState();

    PayByLinkAuthorizationState createPresenter(Placeholder ph);

    RichText getWidget();

    ReadOnlyStateHolder getPaymentInfo();
}
