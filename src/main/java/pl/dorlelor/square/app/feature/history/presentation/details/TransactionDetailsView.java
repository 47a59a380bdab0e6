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
}
