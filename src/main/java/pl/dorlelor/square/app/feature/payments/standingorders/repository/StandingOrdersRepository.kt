/*
 * Declares the suspending calls for standing orders: reading one by id, saving a new one, editing,
 * cancelling, loading details, reading one order's transaction history within a date range, and
 * checking an order. Every call except the details load and the check returns a
 * ConfirmationResult.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.edit.EditStandingOrderRequest

/**
 * Suspending standing order calls.
 */
interface StandingOrdersRepository {
    suspend fun getStandingOrder(id: String): ConfirmationResult

    suspend fun saveStandingOrder(body: SaveStandingOrderRequest): ConfirmationResult

    /**
     * Edit and cancel take the order id apart from any request body.
     */
    suspend fun editStandingOrder(id: String, body: EditStandingOrderRequest): ConfirmationResult

    suspend fun cancelStandingOrder(id: String): ConfirmationResult

    /**
     * Unlike the other calls, this returns the details model itself and takes its lookup as a
     * request body.
     */
    suspend fun getStandingOrderDetails(body: StandingOrdersDetailsRequest): StandingOrdersDetails

    suspend fun getTransactionHistory(id: String, dateRange: DateRange): ConfirmationResult

    /**
     * Returns no value, so a caller learns only that the call finished.
     */
    suspend fun checkStandingOrder(body: CheckStandingOrderRequest)
}
