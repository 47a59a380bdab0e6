/*
 * Models a serializable request that changes a card: a required operation plus optional
 * activation, PIN-change, limits and account-id sections, each defaulting to null. Multiword
 * fields map to snake_case JSON keys through SerialName, and the operation is read through a
 * custom string serializer that has a fallback constant.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
class CardsChangeRequest(
    val operation: Operation,
    private val activation: CardActivation? = null,
    @SerialName("pin_change")
    private val pinChange: PinChange? = null,
    val limits: Limits? = null,
    @SerialName("id_account")
    private val idAccount: String? = null,
) {

    @Serializable
    data class CardActivation(
        @SerialName("card_number")
        private val cardNumber: String,
        private val pin: String,
    )

    /**
     * Both amounts are nullable with null defaults, so a request can carry only one of the two
     * limits.
     */
    @Serializable
    data class Limits(
        @SerialName("atm_withdrawals")
        val atmWithdrawals: Money? = null,
        @SerialName("card_payments")
        val cardPayments: Money? = null,
    )

    @Serializable
    data class PinChange(
        private val pin: String,
    )

    @Suppress("unused")
    @Serializable(with = Operation.OperationSerializer::class)
    enum class Operation {
        /**
         * The serializer below receives the whole entries list, UNKNOWN included, so any constant
         * added here is passed to it as well.
         */
        ACTIVATE,
        LIMITS,
        ATTACH_ACCOUNT,
        DETACH_ACCOUNT,
        RESERVE,
        BLOCK,
        UNLOCK,
        PIN_CHANGE,
        MAKE_AS_DEFAULT,
        TURN_OFF_AUTOMATIC_REPAYMENT,
        UNKNOWN;

        // Values not known to the app are decoded as UNKNOWN
        object OperationSerializer : StringEnumSerializer<Operation>(entries.toTypedArray(), UNKNOWN)
    }
}
