/*
 * Contract for a lifecycle-bound history screen that takes actions: it exposes a date picker, a
 * history StateHolder, a title task and an AgreementPresenter.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeHistoryRequest;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;

public interface CurrencyExchangeHistoryContract extends LifecycleOwner, ActionPresentation {
    /**
     * Takes the filters from the caller rather than from held state, so each call can reflect a
     * different filter set.
     */
    GuardedTask getFilterState(CurrencyExchangeHistoryRequest.Filters filters);

    DatePickerView getDatePicker();

    StateHolder getHistoryState();

    GuardedTask getTitle();

    AgreementPresenter getAgreement();
}
