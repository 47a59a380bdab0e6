/*
 * Declares the standing-order history page: a pager page with a lifecycle that starts a guarded
 * task for a transaction history request. It exposes the history items holder, a date picker and
 * the screen state, and opens transaction details for a placeholder.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.history;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;

public interface StandingOrderHistoryView extends LifecycleOwner, PagerState.Page {

    GuardedTask loadHistory(TransactionHistoryRequest request);

    StateHolder getHistoryItems();

    DatePickerView getDatePicker();

    HistoryScreenState getPresenter();

    TransactionDetailsView openTransactionDetails(Placeholder placeholder);
}
