/*
 * Lifecycle-bound multiple-recipient picker that also presents actions; its items live in a
 * mutable StateHolder, and create yields a PickerResult for a Placeholder.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface MultiRecipientPickerView extends LifecycleOwner, ActionPresentation {

    StateHolder getItems();

    GuardedTask getTitle();

    PickerResult create(Placeholder placeholder);
}
