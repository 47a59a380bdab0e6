/*
 * Lifecycle-owning multi-select picker view offering dismissal, its rich-text widget and its
 * current picker state.
 */
package pl.dorlelor.square.app.feature.picker.multi.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.RichText;

public interface MultiPickerView extends LifecycleOwner {
    void dismissPicker();

    RichText getPickerWidget();

    PickerState getMultiPickerState();
}
