/*
 * Lists what a VAT transfer view must supply: guarded tasks for the total amount and the VAT rate,
 * a date picker and a single-recipient picker. Lifecycle ownership, action presentation and
 * external presenter creation come from its parent interfaces.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView;

public interface VatTransfersView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation {
    GuardedTask getTotalAmount();

    GuardedTask getVatRate();

    DatePickerView getDatePicker();

    SingleRecipientPickerView getRecipientPicker();

    /**
     * Receives a TransferMainPresenter to display and returns nothing to the caller.
     */
    void showTransfer(TransferMainPresenter transferMainPresenter);
}
