package pl.dorlelor.square.app.feature.blik.limits.list;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * View and interactions for limits screen.
 */
public interface LimitsListScreen extends LifecycleOwner, ActionPresentation {

    /**
     * Current model UI state.
     */
    RichText getHeader();

    /**
     * Cached domain state.
     */
    GuardedTask getDomainState();

    /**
     * Access to list limits action.
     */
    LimitsListAction createPresenter(Placeholder placeholder);
}
