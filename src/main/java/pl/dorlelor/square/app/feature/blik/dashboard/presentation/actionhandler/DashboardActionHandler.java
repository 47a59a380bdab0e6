package pl.dorlelor.square.app.feature.blik.dashboard.presentation.actionhandler;

import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardAction;
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent;

/**
 * Action dispatcher for dashboard action types
 */
public interface DashboardActionHandler {

    /**
     * Handle operation for single instance action
     */
    DashboardEvent onActionId(String actionId);

    /**
     * Handle operation for entity action
     */
    DashboardEvent onRoute(DashboardAction.DashboardOperation route);
}
