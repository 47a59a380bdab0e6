/*
 * Declares the deposit operations that one repository offers alongside the product and
 * product-sync contracts it extends. Requests travel as domain request objects. Changes answer
 * with a ConfirmationResult, while reads return info, a details list or an offer skeleton.
 */
package pl.dorlelor.square.app.feature.deposit.repository

import pl.dorlelor.square.app.feature.deposit.domain.DepositAddRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoRequest
import pl.dorlelor.square.app.feature.deposit.domain.GetDepositSkeletonQuery
import pl.dorlelor.square.app.feature.product.repository.ProductRepository
import pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoResponse
import pl.dorlelor.square.app.feature.deposit.DepositOfferSkeleton

/**
 * Every method suspends: the trailing Continuation receives the result, so callers must run inside
 * a coroutine.
 */
interface DepositRepository : ProductSyncRepository, ProductRepository {
    suspend fun addDeposit(depositAddRequest: DepositAddRequest): ConfirmationResult

    /**
     * Gives back nothing, whereas validateDeposit takes the same request type and returns a
     * DepositCheckResponse.
     */
    suspend fun checkDeposit(depositCheckRequest: DepositCheckRequest)

    suspend fun getDepositInfo(depositInfoRequest: DepositInfoRequest): DepositInfoResponse

    /**
     * id can arrive as null when the call goes through getDetails$default with the id left out.
     */
    suspend fun getDetails(id: String? = null): List<DepositDetails>

    suspend fun validateDeposit(depositCheckRequest: DepositCheckRequest): DepositCheckResponse

    suspend fun editDeposit(id: String, depositEditRequest: DepositEditRequest): ConfirmationResult

    /**
     * Needs the id of the deposit to recreate and returns an offer skeleton rather than a
     * confirmation.
     */
    suspend fun recreateDeposit(id: String, depositQuery: GetDepositSkeletonQuery): DepositOfferSkeleton

    suspend fun cancelDeposit(depositDeleteRequest: DepositDeleteRequest): ConfirmationResult

    /**
     * Takes the same request type as cancelDeposit, so the method a caller picks, not the request,
     * decides between cancelling and deleting.
     */
    suspend fun deleteDeposit(depositDeleteRequest: DepositDeleteRequest): ConfirmationResult
}
