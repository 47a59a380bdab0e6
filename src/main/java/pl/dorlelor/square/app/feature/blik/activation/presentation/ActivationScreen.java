package pl.dorlelor.square.app.feature.blik.activation.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * View and interactions for activation starter screen.
 */
public interface ActivationScreen extends LifecycleOwner {

    /**
     * Current model UI state.
     */
    RichText getHeader();

    /**
     * Cached domain state.
     */
    GuardedTask getDomainState();

    /**
     * Access to begin activation action.
     */
    BlikActivationState createPresenter(Placeholder placeholder);
}
