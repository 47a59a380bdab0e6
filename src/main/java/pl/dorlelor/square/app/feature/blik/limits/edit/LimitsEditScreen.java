package pl.dorlelor.square.app.feature.blik.limits.edit;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * View and interactions for limits screen.
 */
public interface LimitsEditScreen extends LifecycleOwner {

    /**
     * Current model UI state.
     */
    RichText getHeader();

    /**
     * Cached domain state.
     */
    GuardedTask getDomainState();

    /**
     * Access to edit limits action.
     */
    EditResult createPresenter(Placeholder placeholder);
}
