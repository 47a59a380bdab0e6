/*
 * Declares the suspending BLIK calls for sent and received transfer requests, cheques, alias, PIN
 * and service status, limits and registration. It extends BlikTicketApi, so one implementation
 * serves the ticket calls as well. Most writes answer with a ConfirmationResult and most reads
 * with a typed response. checkPhoneNumber, checkTransfer and getChequeDetails return nothing, so a
 * caller learns only whether they completed or threw. PhoneAssignmentRouting reaches updateAlias
 * only through its use case's operation lambda.
 */
package pl.dorlelor.square.app.feature.blik.repository

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.domain.cheques.CreateBlikChequeRequest
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesRequest
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesResponse
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.register.BlikRegisterRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikAcceptTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikCheckTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferCheckResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikRejectReceivedTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSendTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.RequestP2prDetailsResponse

/**
 * Suspending BLIK calls. Implementations must also supply the ticket calls inherited from
 * BlikTicketApi.
 */
interface BlikApiService : BlikTicketApi {

    /**
     * cancelSentTransfer and remindSentTransfer take the same id and request type. Only the method
     * chosen differs.
     */
    suspend fun cancelSentTransfer(code: String, request: BlikSentTransferRequestDetailsActionRequest): ConfirmationResult

    /**
     * Returns Unit, so the only outcome is completion or an exception.
     */
    suspend fun checkPhoneNumber(number: PhoneNumber)

    /**
     * Also returns Unit; it carries no response for the checked transfer.
     */
    suspend fun checkTransfer(request: BlikCheckTransferRequest)

    /**
     * The new cheque's details are not returned, only the confirmation result.
     */
    suspend fun createCheque(request: CreateBlikChequeRequest): ConfirmationResult

    /**
     * The list is untyped, so its element type is not checked at compile time.
     */
    suspend fun deleteCheques(list: List<*>): ConfirmationResult

    /**
     * Takes the PinStatus type nested in BlikDetailsResponse, which getBlikStatusDetails returns.
     */
    suspend fun updatePinStatus(status: BlikDetailsResponse.PinStatus): ConfirmationResult

    /**
     * Unlike the other list calls, the sent and received transfer lists take a refresh flag
     * alongside the request.
     */
    suspend fun getSentTransfers(request: BlikSentTransferRequestListRequest?, archive: Boolean): BlikSentTransferRequestListResponse

    /**
     * Both codes are plain Strings, so keep first and second in this order at call sites.
     */
    suspend fun acceptTransferByCode(code: String, title: String): BlikReceivedTransferCheckResponse

    /**
     * Its ConfirmationResult is what PhoneAssignmentRouting's use case gets back from its
     * operation.
     */
    suspend fun updateAlias(alias: AliasAction): ConfirmationResult

    /**
     * This response defines the PinStatus and ServiceStatus types that updatePinStatus and
     * updateServiceStatus send back.
     */
    suspend fun getBlikStatusDetails(): BlikDetailsResponse

    /**
     * Returns a ConfirmationResult, while acceptTransferByCode returns a check response.
     */
    suspend fun acceptTransfer(code: String, request: BlikAcceptTransferRequest): ConfirmationResult

    /**
     * Answers with a ConfirmationResult; BlikLimitsResponse comes from getBlikSettings instead.
     */
    suspend fun getLimits(request: BlikLimitsRequest): ConfirmationResult

    suspend fun getBlikSettings(): BlikLimitsResponse

    /**
     * The read side for cheques; deleteCheques takes a list of any type.
     */
    suspend fun getCheques(request: GetBlikChequesRequest): GetBlikChequesResponse

    suspend fun getTransferDetails(id: String): RequestP2prDetailsResponse

    /**
     * Returns Unit, so the call yields no details to the caller.
     */
    suspend fun getChequeDetails(code: String)

    /**
     * Looks a received transfer up by its transaction details id.
     */
    suspend fun getTransferStatus(transactionDetailsId: String): BlikReceivedTransferDetailsResponse

    /**
     * Takes the flag directly, while setStatus in BlikStatusRepository takes a BlikStatus.
     */
    suspend fun setBlikEnabled(flag: Boolean): BlikAliasResponse

    /**
     * Same shape as getSentTransfers: a nullable request plus the archive flag.
     */
    suspend fun getReceivedTransfers(request: BlikReceivedTransferRequestListRequest?, archive: Boolean): BlikReceivedTransferRequestListResponse

    /**
     * IncomingRequestsAuthorizationResultFactory builds its mapper from this same ServiceStatus
     * type.
     */
    suspend fun updateServiceStatus(status: BlikDetailsResponse.ServiceStatus): ConfirmationResult

    suspend fun getProductLimits(product: BaseProduct): ConfirmationResult

    /**
     * Returns the same result type as cancelSentTransfer, so the result alone does not show which
     * action ran.
     */
    suspend fun remindSentTransfer(code: String, request: BlikSentTransferRequestDetailsActionRequest): ConfirmationResult

    suspend fun sendTransfer(request: BlikSendTransferRequest): ConfirmationResult

    suspend fun registerBlik(request: BlikRegisterRequest): ConfirmationResult

    /**
     * The counterpart of acceptTransfer: the same code is paired with a reject request instead.
     */
    suspend fun rejectReceivedTransfer(code: String, request: BlikRejectReceivedTransferRequest): ConfirmationResult
}
