package pl.dorlelor.square.app.feature.highways.presentation.vehicleList;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory;

/**
 * createScreen comes from HighwaysScreenFactory. getTask and createState are this screen's own members.
 */
public interface HighwayVehicleListScreen extends HighwaysScreenFactory, ActionPresentation, LifecycleOwner {

    GuardedTask getTask();

    /** Builds the list state; the presenter's task. */
    GuardedTask createState();
}
