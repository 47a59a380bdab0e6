package pl.dorlelor.square.app.feature.highways.presentation.editVehicle;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Inherits createScreen from HighwaysScreenFactory, so this screen itself produces highways view
 * actions for placeholders.
 */
public interface HighwayEditVehicleScreen extends HighwaysScreenFactory, LifecycleOwner, ActionPresentation {

    GuardedTask getTask();

    RichText getTitle();

    /** The title under the name the edit presenter writes it by; {@link #getTitle()} gives it to the screen. */
    RichText getHeader();

    /** The form load under the name the edit presenter writes it by; {@link #getTask()} gives it to the screen. */
    GuardedTask loadForm();
}
