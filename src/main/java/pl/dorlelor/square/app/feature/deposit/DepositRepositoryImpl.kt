/*
 * Implements DepositRepository as a thin layer over the session ApiClient2. Each call goes to its
 * depositApi, except the offer skeleton, which comes from simpleApi. Most methods return the API
 * result as is, while checkDeposit and setDepositFlag return Unit and drop the response. No state
 * is kept beyond the client.
 */
package pl.dorlelor.square.app.feature.deposit

import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.feature.deposit.domain.DepositAddRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest
import pl.dorlelor.square.app.feature.deposit.domain.DepositIdQuery
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoRequest
import pl.dorlelor.square.app.feature.deposit.domain.GetDepositSkeletonQuery
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.network.client.ApiClient2
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

internal class DepositRepositoryImpl(private val sessionClient: ApiClient2) : DepositRepository {

    override suspend fun addDeposit(request: DepositAddRequest) =
        sessionClient.depositApi.addDeposit(request)

    /**
     * Calls checkDeposit2, not checkDeposit. The block body makes the result Unit, so any response
     * is discarded and only a thrown error reaches the caller.
     */
    override suspend fun checkDeposit(request: DepositCheckRequest) {
        sessionClient.depositApi.checkDeposit2(request)
    }

    override suspend fun getDepositInfo(request: DepositInfoRequest) =
        sessionClient.depositApi.fetchDepositInfo(request)

    /**
     * Sets the default flag on the deposit with this code.
     */
    override suspend fun updateProductFlag(flag: Boolean, code: CodedValue) =
        setDepositFlag(flag, code)

    suspend fun setDepositFlag(flag: Boolean, code: CodedValue) {
        // requireNotNull throws IllegalArgumentException when code.code is null, before any
        // request is sent. The edit request sets only isDefault, so its other fields take
        // DepositEditRequest's defaults.
        sessionClient.depositApi.editDeposit(requireNotNull(code.code), DepositEditRequest(isDefault = flag))
    }

    /**
     * Unwraps the response and returns only its deposits. depositId may be null and goes into
     * DepositIdQuery as is.
     */
    override suspend fun getDetails(depositId: String?) =
        sessionClient.depositApi.fetchDepositDetails(DepositIdQuery(depositId)).deposits

    /**
     * Sends an edit for the deposit with id code.id, using a request that sets only displayName.
     */
    override suspend fun loadProduct(code: IdentifiablePlaceholder, displayName: String) =
        sessionClient.depositApi.editDepositDetails(code.id, DepositEditRequest(displayName = displayName))

    override suspend fun validateDeposit(request: DepositCheckRequest) =
        sessionClient.depositApi.checkDeposit(request)

    override suspend fun editDeposit(depositId: String, request: DepositEditRequest) =
        sessionClient.depositApi.editDeposit(depositId, request)

    /**
     * Fetches the offer skeleton for this id and query from simpleApi. CreateDepositUseCase uses
     * it to build a new offer.
     */
    override suspend fun recreateDeposit(depositId: String, query: GetDepositSkeletonQuery) =
        sessionClient.simpleApi.getDepositOfferSkeleton(depositId, query)

    /**
     * cancelDeposit calls deleteDeposit, while deleteDeposit below calls removeDeposit: the same
     * request type goes to two different endpoints.
     */
    override suspend fun cancelDeposit(request: DepositDeleteRequest) =
        sessionClient.depositApi.deleteDeposit(request)

    override suspend fun deleteDeposit(request: DepositDeleteRequest) =
        sessionClient.depositApi.removeDeposit(request)
}
