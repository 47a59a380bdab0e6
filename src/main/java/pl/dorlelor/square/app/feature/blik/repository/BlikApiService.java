/*
 * Suspending calls for the BLIK feature, covering sent and received transfer requests, cheques,
 * limits, alias, PIN and service status, registration and settings, on top of the ticket calls
 * inherited from BlikTicketApi. Every method takes a Continuation as its last argument and returns
 * Object, following the Kotlin coroutine convention in which the value is either the result or the
 * suspension marker. Calls that act on one existing item take its String id first and any request
 * body second.
 */
package pl.dorlelor.square.app.feature.blik.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.BaseProduct;
import pl.dorlelor.square.app.common.domain.PhoneNumber;
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction;
import pl.dorlelor.square.app.feature.blik.domain.cheques.CreateBlikChequeRequest;
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesRequest;
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse;
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsRequest;
import pl.dorlelor.square.app.feature.blik.domain.register.BlikRegisterRequest;
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikAcceptTransferRequest;
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikCheckTransferRequest;
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikReceivedTransferRequestListRequest;
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikRejectReceivedTransferRequest;
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSendTransferRequest;
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionRequest;
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestListRequest;

public interface BlikApiService extends BlikTicketApi {

    /**
     * Shares its request type with remindSentTransfer; the id chooses the item and the body
     * carries the action details.
     */
    Object cancelSentTransfer(String id, BlikSentTransferRequestDetailsActionRequest blikSentTransferRequestDetailsActionRequest, Continuation continuation);

    Object checkPhoneNumber(PhoneNumber phoneNumber, Continuation continuation);

    Object checkTransfer(BlikCheckTransferRequest blikCheckTransferRequest, Continuation continuation);

    Object createCheque(CreateBlikChequeRequest createBlikChequeRequest, Continuation continuation);

    /**
     * The list is raw, so nothing here fixes the element type the implementation expects.
     */
    Object deleteCheques(List list, Continuation continuation);

    Object updatePinStatus(BlikDetailsResponse.PinStatus pinStatus, Continuation continuation);

    /**
     * The refresh flag travels separately from the list request, so callers choose it per call;
     * getReceivedTransfers takes the same pair.
     */
    Object getSentTransfers(BlikSentTransferRequestListRequest blikSentTransferRequestListRequest, boolean refresh, Continuation continuation);

    /**
     * Unlike acceptTransfer, this takes two plain strings and no request object, so argument order
     * is the only thing telling them apart.
     */
    Object acceptTransferByCode(String first, String second, Continuation continuation);

    Object updateAlias(AliasAction aliasAction, Continuation continuation);

    Object getBlikStatusDetails(Continuation continuation);

    Object acceptTransfer(String id, BlikAcceptTransferRequest blikAcceptTransferRequest, Continuation continuation);

    Object getLimits(BlikLimitsRequest blikLimitsRequest, Continuation continuation);

    Object getBlikSettings(Continuation continuation);

    Object getCheques(GetBlikChequesRequest getBlikChequesRequest, Continuation continuation);

    Object getTransferDetails(String id, Continuation continuation);

    Object getSentTransferRequest(String id, Continuation continuation);

    Object getReceivedTransferRequest(String id, Continuation continuation);

    /**
     * Takes only a boolean, unlike updateServiceStatus and updatePinStatus, which take typed
     * status values from BlikDetailsResponse.
     */
    Object setBlikEnabled(boolean enabled, Continuation continuation);

    Object getReceivedTransfers(BlikReceivedTransferRequestListRequest blikReceivedTransferRequestListRequest, boolean refresh, Continuation continuation);

    Object updateServiceStatus(BlikDetailsResponse.ServiceStatus serviceStatus, Continuation continuation);

    /**
     * Looks limits up by product, while getLimits takes a full BlikLimitsRequest.
     */
    Object getProductLimits(BaseProduct baseProduct, Continuation continuation);

    Object remindSentTransfer(String id, BlikSentTransferRequestDetailsActionRequest blikSentTransferRequestDetailsActionRequest, Continuation continuation);

    Object sendTransfer(BlikSendTransferRequest blikSendTransferRequest, Continuation continuation);

    Object registerBlik(BlikRegisterRequest blikRegisterRequest, Continuation continuation);

    Object rejectReceivedTransfer(String id, BlikRejectReceivedTransferRequest blikRejectReceivedTransferRequest, Continuation continuation);
}
