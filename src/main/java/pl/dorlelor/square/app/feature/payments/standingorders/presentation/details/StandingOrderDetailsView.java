/*
 * Declares what a standing-order details page exposes. It is a pager page with a lifecycle that
 * hands out its presenter state, its navigator and the guards for the delete and details tasks. It
 * also returns the suspend, add and history views that are reachable from it.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.DialogPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.StandingOrderHistoryView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderView;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;

public interface StandingOrderDetailsView extends LifecycleOwner, PagerState.Page {

    /**
     * Takes a placeholder and returns the details action bound to it.
     */
    StandingOrderDetailsAction bindItem(Placeholder placeholder);

    StandingOrderDetailsState getPresenter();
    DialogPresentation getNavigator();

    GuardedTask getDeleteState();

    GuardedTask getDetailsState();

    SuspendStandingOrderView getSuspendView();

    AddStandingOrderView getAddView();

    StandingOrderHistoryView getHistoryView();
}
