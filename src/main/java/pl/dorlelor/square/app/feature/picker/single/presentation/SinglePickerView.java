/*
 * Contract for a lifecycle-owning single-choice picker. It exposes its search state, its widget
 * and the picker result, and it builds or shows an item from a placeholder. It also runs a search
 * for a query string, and the show and search calls return guarded tasks.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface SinglePickerView extends LifecycleOwner {
    StateHolder getSearchState();

    PickerEffect createPickerItem(Placeholder placeholder);

    RichText getPickerWidget();

    GuardedTask getPickerResult();

    GuardedTask showPickerItem(Placeholder placeholder);

    GuardedTask searchPicker(String query);
}
