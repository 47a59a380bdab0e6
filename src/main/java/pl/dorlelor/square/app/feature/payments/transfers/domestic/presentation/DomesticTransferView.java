/*
 * Declares the domestic transfer screen: a date picker, a recipient picker, guarded tasks for
 * title and amount, and a call that shows the main transfer for a given presenter. It also carries
 * the external presenter, lifecycle and action roles.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView;

public interface DomesticTransferView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation {

    DatePickerView getDatePicker();

    void showMainTransfer(TransferMainPresenter mainPresenter);

    SingleRecipientPickerView getRecipientPicker();

    GuardedTask getTitleState();

    GuardedTask getAmountState();



}
