package pl.dorlelor.square.app.feature.blik.dashboard.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.TextAction;

/**
 * Interactions for dashboard screen.
 */
public interface DashboardScreen extends LifecycleOwner, ActionPresentation {

    /**
     * Current model UI state.
     */
    RichText getHeader();

    /**
     * Current model UI state.
     */
    GuardedTask getDomainState();

    /**
     * Current model UI state.
     */
    TextAction getWidgetState();

    /**
     * Current model UI state.
     */
    ReadOnlyStateHolder getOfferState();

    /**
     * Access to dashboard actions.
     */
    DashboardEvent createPresenter(Placeholder placeholder);
}
