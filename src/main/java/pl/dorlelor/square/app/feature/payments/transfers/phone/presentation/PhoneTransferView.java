/*
 * Phone transfer screen contract that can create external presenters, present actions and own a
 * lifecycle. It builds the screen around a placeholder for the phone number input, which yields a
 * PhoneTransferEvent, and exposes a header and a guarded amount task.
 */
package pl.dorlelor.square.app.feature.payments.transfers.phone.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface PhoneTransferView extends ExternalPresenterFactory, LifecycleOwner, ActionPresentation {

    PhoneTransferEvent createScreen(Placeholder phoneNumberInput);

    RichText getHeader();

    GuardedTask getAmount();
}
