/*
 * Lifecycle-bound single-recipient picker that also presents actions; unlike the multiple picker
 * its items are RichText, and create yields a SinglePickerAction for a Placeholder.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface SingleRecipientPickerView extends LifecycleOwner, ActionPresentation {

    RichText getItems();

    GuardedTask getTitle();

    SinglePickerAction create(Placeholder placeholder);
}
