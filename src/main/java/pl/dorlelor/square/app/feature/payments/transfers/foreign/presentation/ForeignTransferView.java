/*
 * Declares the foreign transfer screen: a currency picker, a recipient picker, guarded tasks for
 * fee, rate, amount and title, and a call that shows the main transfer for a given presenter. It
 * also carries the external presenter, lifecycle and action roles.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView;
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView;

public interface ForeignTransferView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation {

    SinglePickerView getCurrencyPicker();

    GuardedTask getFeeState();

    GuardedTask getRateState();

    GuardedTask getAmountState();

    GuardedTask getTitleState();

    SingleRecipientPickerView getRecipientPicker();

    void showMainTransfer(TransferMainPresenter mainPresenter);
}
