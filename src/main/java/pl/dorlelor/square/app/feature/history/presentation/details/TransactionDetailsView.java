package pl.dorlelor.square.app.feature.history.presentation.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Details view that can also be shown as a page in a pager.
 */
public interface TransactionDetailsView extends LifecycleOwner, PagerState.Page {

    RichText getTitle();

    GuardedTask getTask();

    DetailsDestination getDestination(Placeholder placeholder);

    /** {@link #getTask()} under the name the history details presenter gives it. */
    default GuardedTask loadDetailsState() {
        return getTask();
    }

    /** {@link #getDestination(Placeholder)} under the name the history details presenter gives it. */
    default DetailsDestination handleEntity(Placeholder placeholder) {
        return getDestination(placeholder);
    }
}
