/*
 * Contract for a lifecycle-bound pager page that also acts as a HistoryPresenter: it builds a
 * CreditEvent from a Placeholder and exposes a StateHolder for its summary.
 */
package pl.dorlelor.square.app.feature.credit.presentation;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;

public interface CreditContract extends HistoryPresenter, LifecycleOwner, PagerState.Page {
    CreditEvent createPresenter(Placeholder placeholder);

    StateHolder getSummary();

}
