/*
 * Declares the standing-order data operations: fetching, saving, editing, cancelling and checking
 * an order, and loading details or an account's transaction history for a date range.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.DateRange;
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest;
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest;
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest;
import pl.dorlelor.square.app.feature.payments.standingorders.edit.EditStandingOrderRequest;

public interface StandingOrdersRepository {

    /**
     * Each method is a Kotlin suspending function as seen from Java: it returns either its result
     * or the coroutine suspension marker, and in the second case it later resumes the given
     * continuation with the result.
     */
    Object getStandingOrder(String id, Continuation continuation);

    Object saveStandingOrder(SaveStandingOrderRequest request, Continuation continuation);

    Object editStandingOrder(String id, EditStandingOrderRequest request, Continuation continuation);

    Object cancelStandingOrder(String id, Continuation continuation);

    Object getStandingOrderDetails(StandingOrdersDetailsRequest request, Continuation continuation);

    Object getTransactionHistory(String account, DateRange period, Continuation continuation);

    Object checkStandingOrder(CheckStandingOrderRequest request, Continuation continuation);
}
