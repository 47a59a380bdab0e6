/*
 * Tax transfer screen contract with external-presenter, lifecycle and action roles. It exposes
 * guarded tasks for the amount, the recipient, the total and the summary, along with a date picker
 * and a recipient picker. Unlike the other transfer views, it receives its presenter through a
 * setter.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView;

public interface TaxTransferView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation {

    GuardedTask getAmount();

    GuardedTask getRecipient();

    DatePickerView getDatePicker();

    SingleRecipientPickerView getRecipientPicker();

    /**
     * The parameter is the shared TransferMainPresenter type, so any presenter of that type can be
     * attached here, not only a TaxTransferPresenter.
     */
    void setPresenter(TransferMainPresenter presenter);

    GuardedTask getTotal();

    GuardedTask getSummary();
}
