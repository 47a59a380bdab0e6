/*
 * Contract for a lifecycle-bound view that exposes a TypePickerScreen navigator and RichText
 * state, and maps each Placeholder intent to a TypePickerAction.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface MobilePasswordTypePickerView extends LifecycleOwner {
    TypePickerScreen getNavigator();

    TypePickerAction onEvent(Placeholder intent);

    RichText getState();
}
