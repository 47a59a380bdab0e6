/*
 * Lifecycle-bound add-recipient form contract: a RichText title, guarded tasks for the name, phone
 * and email fields, the save and cancel buttons and the error text, a single picker, and
 * showRecipient for a chosen Recipient.Type.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView;
import pl.dorlelor.square.app.feature.recipients.Recipient;
import pl.dorlelor.square.app.widget.RichText;

public interface AddRecipientView extends LifecycleOwner {

    RichText getTitle();

    GuardedTask getNameField();

    GuardedTask getPhoneField();

    GuardedTask getEmailField();

    GuardedTask getSaveButton();

    GuardedTask getCancelButton();

    GuardedTask getErrorText();

    SinglePickerView getPicker();

    void showRecipient(Recipient.Type type);

}
