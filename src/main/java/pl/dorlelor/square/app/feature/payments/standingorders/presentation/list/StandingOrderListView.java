/*
 * Declares the standing-order list screen. It gives guarded tasks for loading orders per
 * placeholder and details per request, along with the list items holder, a loading label and the
 * listener state. It also opens the add view or the details pages.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.list;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrderPagesView;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.app.widget.Placeholder;

public interface StandingOrderListView extends ActionPresentation, LifecycleOwner {

    /**
     * Returns the guard for the orders load that is tied to the given placeholder id.
     */
    GuardedTask getOrdersState(Placeholder id);

    StateHolder getListItems();

    ListScreenState getListener();

    AddStandingOrderView getAddView();

    RichText getLoadingIndicator();

    GuardedTask loadDetails(StandingOrdersDetailsRequest request);

    StandingOrderPagesView openDetailsPages(Placeholder id);
}
