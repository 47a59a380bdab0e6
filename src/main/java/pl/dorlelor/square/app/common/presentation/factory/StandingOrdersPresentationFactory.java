/*
 * Declares the standing order builders for details, list, add, pages, history and suspend screens,
 * most of them keyed by a StandingOrdersDetails.Item. StandingOrdersDefaults adds static helpers:
 * one makes the details view not read-only by default, and one gives the list a request whose four
 * arguments are null.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.presentation.uitl.FormDataSource;
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails;
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.StandingOrderHistoryView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.pages.StandingOrderPagesView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderView;

public interface StandingOrdersPresentationFactory {
    StandingOrderDetailsView createStandingOrderDetailsPresentation(StandingOrdersDetails.Item item, boolean readOnly);

    StandingOrderListView createStandingOrderListPresentation(StandingOrdersDetailsRequest standingOrdersDetailsRequest);

    AddStandingOrderView createStandingOrderAddPresentation(AddStandingOrderContract addStandingOrderContract);

    /**
     * The pages screen combines the item with a FormDataSource, the same source type that the
     * scheduled history page takes.
     */
    StandingOrderPagesView createStandingOrderPagesPresentation(StandingOrdersDetails.Item item, FormDataSource formDataSource);

    StandingOrderHistoryView createStandingOrderHistoryPresentation(StandingOrdersDetails.Item item);

    SuspendStandingOrderView createStandingOrderSuspendPresentation(StandingOrdersDetails.Item item);

    abstract class StandingOrdersDefaults {
        /**
         * Mask value 2 covers readOnly only, and item is always forwarded. For example, mask 2
         * with readOnly true still calls createStandingOrderDetailsPresentation(item, false).
         */
        public static /* synthetic */ StandingOrderDetailsView createStandingOrderDetailsPresentation$default(StandingOrdersPresentationFactory standingOrdersPresentationFactory, StandingOrdersDetails.Item item, boolean readOnly, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createStandingOrderDetailsPresentation");
            }
            if ((mask & 2) != 0) {
                readOnly = false;
            }
            return standingOrdersPresentationFactory.createStandingOrderDetailsPresentation(item, readOnly);
        }

        public static /* synthetic */ StandingOrderListView createStandingOrderListPresentation$default(StandingOrdersPresentationFactory standingOrdersPresentationFactory, StandingOrdersDetailsRequest standingOrdersDetailsRequest, int mask, Object obj) {
            // As in the other helpers, a non-null obj throws before any argument is touched.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createStandingOrderListPresentation");
            }
            // Mask value 1 replaces the request with a new StandingOrdersDetailsRequest built from
            // four null arguments, not with null itself. On this path the list builder therefore
            // always receives a request object.
            if ((mask & 1) != 0) {
                standingOrdersDetailsRequest = new StandingOrdersDetailsRequest(null, null, null, null);
            }
            return standingOrdersPresentationFactory.createStandingOrderListPresentation(standingOrdersDetailsRequest);
        }
    }
}
