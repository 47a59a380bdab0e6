/*
 * Declares a lifecycle-bound presenter for the balance screen. It exposes the content state
 * holder, toolbar text, a date picker and a guarded action, and turns a save-configuration request
 * into a guarded task.
 */
package pl.dorlelor.square.app.feature.balance.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.widget.RichText;

public interface BalancePresenter2 extends LifecycleOwner {

    StateHolder getContent();

    RichText getToolbar();

    DatePickerView getDatePicker();

    GuardedTask getAction();

    GuardedTask saveConfiguration(SaveBalanceConfigurationRequest request);
}
