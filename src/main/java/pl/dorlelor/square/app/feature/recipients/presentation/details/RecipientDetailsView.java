/*
 * Recipient details contract that also serves as a PagerState page. It mirrors the fields of
 * AddRecipientView, though here the title is a GuardedTask rather than RichText, and adds
 * remove(). create builds a RecipientAction for a Placeholder, and createAddScreen returns an
 * AddRecipientView for a chosen Recipient.Type.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView;
import pl.dorlelor.square.app.feature.recipients.Recipient;
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientAction;
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.PagerState;

public interface RecipientDetailsView extends LifecycleOwner, PagerState.Page {

    RecipientAction create(Placeholder placeholder);

    GuardedTask getTitle();

    GuardedTask getNameField();

    GuardedTask getPhoneField();

    GuardedTask getEmailField();

    GuardedTask getSaveButton();

    GuardedTask getCancelButton();

    GuardedTask remove();

    GuardedTask getErrorText();

    SinglePickerView getPicker();

    AddRecipientView createAddScreen(Recipient.Type type);

}
