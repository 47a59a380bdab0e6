/*
 * Models the body of a confirmation result as a kotlinx.serialization class. Each property is
 * keyed by an operation name such as "transfers_domestic" or "cards_edit". Every property is
 * nullable and defaults to null, so decoding fills only the keys present in the JSON and leaves
 * the rest null. firstNonNullResponse lets a caller take whichever result came back without naming
 * its key. Two payloads, device registration and product billing settings, are modeled as nested
 * classes.
 */
package pl.dorlelor.square.app.feature.confirmations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.DeliveryMethod
import pl.dorlelor.square.app.common.domain.FrequencyOfDelivery
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikSentTransferRequestDetailsActionResponse
import pl.dorlelor.square.app.feature.card.CardItem
import pl.dorlelor.square.app.feature.card.domain.AddApplePayResponse
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayResponse
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.LoyaltyProgramRegisterResponse
import pl.dorlelor.square.app.feature.mobilepayments.ConfirmMakeVirtualCardOrderResponse
import pl.dorlelor.square.app.feature.onboarding.OnboardingRequiredAction
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptResponse
import pl.dorlelor.square.app.feature.payments.basket.MakeWaitingTransferResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets
import pl.dorlelor.square.app.feature.tickets.TicketsActivationResponse

/**
 * Eleven keys share TransferSavedResponse: nine transfer kinds plus the two standing-order keys.
 * The result type alone therefore does not tell which operation produced it, and only the property
 * read does. firstNonNullResponse builds a list of all properties in declaration order, drops
 * nulls and takes the first, returning Any? that the caller must type-check. For example, if a
 * body held both "recipients_add" and "transfers_domestic", the Recipient.Details wins because it
 * is listed earlier. If no key is present, the result is null. An empty "ticket_ticketPurchase"
 * list is non-null, so it counts as present and is returned ahead of every later field. A new
 * property must also be added to that list, or firstNonNullResponse will never return it.
 */
@Serializable
data class ConfirmationResponse(
    @SerialName("recipients_add") val recipientsCreate: Recipient.Details? = null,
    @SerialName("recipients_edit") val recipientsEdit: Recipient.Details? = null,

    @SerialName("transfers_domestic") val transfersMakeDomestic: TransferSavedResponse? = null,
    @SerialName("transfers_own") val transfersMakeOwn: TransferSavedResponse? = null,
    @SerialName("transfers_ownVat") val transfersMakeOwnVat: TransferSavedResponse? = null,
    @SerialName("transfers_tax") val transfersMakeTax: TransferSavedResponse? = null,
    @SerialName("transfers_foreign") val transfersMakeForeign: TransferSavedResponse? = null,
    @SerialName("transfers_phone") val transfersMakePhone: TransferSavedResponse? = null,
    @SerialName("transfers_email") val transfersMakeEmail: TransferSavedResponse? = null,
    @SerialName("transfers_prepaid") val transferMakePrepaid: TransferSavedResponse? = null,
    @SerialName("transfers_vat") val transferMakeVat: TransferSavedResponse? = null,

    @SerialName("mobile_addDevice") val mobileAddDevice: MobileAddDevice? = null,

    @SerialName("consent_accept") val consentAccept: ConsentRedirectResponseModel? = null,
    @SerialName("consent_reject") val consentReject: ConsentRedirectResponseModel? = null,

    @SerialName("products_setBillings") val productsSetBillings: ProductsSetBillings? = null,

    @SerialName("transfers_makeWaiting")
    val transfersMakePaymentBasket: MakeWaitingTransferResponse? = null,

    @SerialName("standingorders_add") val standingOrdersAdd: TransferSavedResponse? = null,
    @SerialName("standingorders_edit") val standingOrdersEdit: TransferSavedResponse? = null,

    // TICKETS
    @SerialName("ticket_activate")
    val ticketsActivate: TicketsActivationResponse? = null,
    @SerialName("ticket_ticketPurchase")
    val ticketPurchase: List<PurchasedTickets.Ticket>? = null,

    @SerialName("cards_edit") val cardsEdit: CardItem? = null,
    @SerialName("blik_createCheque") val blikCheque: BlikCheque? = null,

    @SerialName("deposits_edit") val depositsEdit: DepositDetails? = null,

    @SerialName("cards_tokenizeGooglePay") val cardsTokenizeGooglePay: TokenizeGooglePayResponse? = null,
    @SerialName("cards_addApplePay") val cardsAddApplePay: AddApplePayResponse? = null,

    @SerialName("cards_makeVirtualCardOrder") val virtualCardOrderResponse: ConfirmMakeVirtualCardOrderResponse? = null,
    @SerialName("blik_requestP2prDetailsAction") val blikSentTransferRequestActionResponse: BlikSentTransferRequestDetailsActionResponse? = null,

    // LOYALTY PROGRAM
    @SerialName("loyaltyprogram_register") val loyaltyProgramRegisterResponse: LoyaltyProgramRegisterResponse? = null,
    @SerialName("paybylink_accept") val payByLinkAcceptResponse: PayByLinkAcceptResponse? = null,

) {

    // The first response that is present, in declaration order
    fun firstNonNullResponse(): Any? = listOfNotNull(
        recipientsCreate,
        recipientsEdit,
        transfersMakeDomestic,
        transfersMakeOwn,
        transfersMakeOwnVat,
        transfersMakeTax,
        transfersMakeForeign,
        transfersMakePhone,
        transfersMakeEmail,
        transferMakePrepaid,
        transferMakeVat,
        mobileAddDevice,
        consentAccept,
        consentReject,
        productsSetBillings,
        transfersMakePaymentBasket,
        standingOrdersAdd,
        standingOrdersEdit,
        ticketsActivate,
        ticketPurchase,
        cardsEdit,
        blikCheque,
        depositsEdit,
        cardsTokenizeGooglePay,
        cardsAddApplePay,
        virtualCardOrderResponse,
        blikSentTransferRequestActionResponse,
        loyaltyProgramRegisterResponse,
        payByLinkAcceptResponse
    ).firstOrNull()

    // Payload under "mobile_addDevice". mobileLogin has no default, so an object missing
    // "mobile_login" fails decoding of the whole ConfirmationResponse, not just this field.
    // requiredAction is null when "required_action" is absent or null.
    @Serializable
    data class MobileAddDevice(
        @SerialName("mobile_login")
        val mobileLogin: String,
        @SerialName("required_action")
        val requiredAction: OnboardingRequiredAction? = null
    )

    // Payload under "products_setBillings". All four fields are required with no defaults, so a
    // missing key makes decoding of the whole response fail. deliveryMethod and
    // frequencyOfDelivery are read by the serializers of their own types, so a value those
    // serializers reject fails decoding in the same way.
    @Serializable
    data class ProductsSetBillings(
        @SerialName("id_product")
        val idProduct: String,

        @SerialName("delivery_method")
        val deliveryMethod: DeliveryMethod,

        @SerialName("frequency_of_delivery")
        val frequencyOfDelivery: FrequencyOfDelivery,

        @SerialName("email_notification")
        val emailNotification: Boolean
    )
}
