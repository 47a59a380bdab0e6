/*
 * Own-transfer screen contract that combines external presenter creation, lifecycle ownership and
 * action presentation. It exposes the parts of the form: a rich-text header, guarded tasks for the
 * amount and the recipient, a date picker and a single-choice picker for the recipient.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView;
import pl.dorlelor.square.app.widget.RichText;

public interface OwnTransferView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation {

    RichText getHeader();

    GuardedTask getAmount();

    GuardedTask getRecipient();

    DatePickerView getDatePicker();

    SinglePickerView getRecipientPicker();
}
