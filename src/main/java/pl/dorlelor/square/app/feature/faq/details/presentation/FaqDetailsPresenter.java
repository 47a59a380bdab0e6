/*
 * Serves one FAQ details page inside a pager, with lifecycle ownership, items as a guarded task
 * and a per-item details state built from an id.
 */
package pl.dorlelor.square.app.feature.faq.details.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;

public interface FaqDetailsPresenter extends LifecycleOwner, PagerState.Page {
    DetailsState createPresenter(Placeholder faqId);
    GuardedTask getItems();
}
