/*
 * Passes each standing-order call straight to standingOrdersApi on the session ApiClient2, with no
 * mapping, so each method returns what its API call returns. Three methods go through
 * updateStandingOrder. editStandingOrder sends the caller's request unchanged, getStandingOrder
 * sends a RESUME operation, and getTransactionHistory sends a SUSPEND operation carrying the date
 * range. checkStandingOrder alone discards its response.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.repository

import pl.dorlelor.square.app.common.domain.DateRange
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetailsRequest
import pl.dorlelor.square.app.feature.payments.standingorders.edit.EditStandingOrderRequest
import pl.dorlelor.square.app.network.client.ApiClient2

internal class StandingOrdersRepositoryImpl(
    private val sessionClient: ApiClient2
) : StandingOrdersRepository {

    override suspend fun cancelStandingOrder(
        id: String
    ) = sessionClient.standingOrdersApi.endStandingOrder(id)

    override suspend fun editStandingOrder(
        id: String,
        body: EditStandingOrderRequest
    ) = sessionClient.standingOrdersApi.updateStandingOrder(id, body)

    override suspend fun getStandingOrderDetails(
        body: StandingOrdersDetailsRequest,
    ) = sessionClient.standingOrdersApi.fetchStandingOrderDetails(body)

    override suspend fun saveStandingOrder(
        body: SaveStandingOrderRequest
    ) = sessionClient.standingOrdersApi.saveStandingOrder(body)

    /**
     * This sends a RESUME update for the id instead of a plain read, and returns that update's
     * response.
     */
    override suspend fun getStandingOrder(id: String) =
        sessionClient.standingOrdersApi.updateStandingOrder(
            id = id,
            request = EditStandingOrderRequest(operation = EditStandingOrderRequest.Operation.RESUME)
        )

    /**
     * The given DateRange becomes suspensionDate on a SUSPEND update; for example, suspending the
     * order for a range of dates sends that same range, untouched.
     */
    override suspend fun getTransactionHistory(
        id: String,
        dateRange: DateRange
    ) = sessionClient.standingOrdersApi.updateStandingOrder(
        id = id,
        request = EditStandingOrderRequest(
            operation = EditStandingOrderRequest.Operation.SUSPEND,
            suspensionDate = dateRange
        )
    )

    /**
     * The block body has no return, so this yields Unit and whatever the API call returns is
     * dropped.
     */
    override suspend fun checkStandingOrder(body: CheckStandingOrderRequest) {
        sessionClient.standingOrdersApi.checkStandingOrder(body)
    }
}
