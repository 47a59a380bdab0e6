/*
 * Own VAT transfer screen contract with the same external-presenter, lifecycle and action roles as
 * the own-transfer view. It exposes guarded amount and recipient tasks and a date picker, but no
 * header or recipient picker.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;

public interface OwnVatTransferView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation{

    GuardedTask getAmount();

    GuardedTask getRecipient();

    DatePickerView getDatePicker();
}
