/*
 * Models a pending confirmation decoded by kotlinx.serialization, mapping snake_case keys to
 * properties and parsing confirmation_data through ConfirmationDataSerializer.
 */
package pl.dorlelor.square.app.feature.confirmations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * uuid, type, isLastTry and isMethodSwitchAvailable have no defaults, so decoding fails when any
 * of them is missing; the other fields fall back to null or true.
 */
@Serializable
data class AwaitingConfirmation(
        val uuid: String,
        val type: ConfirmationType,
        @SerialName("sms_no")
        val smsNo: Int? = null,
        @SerialName("is_last_try")
        val isLastTry: Boolean,
        @SerialName("is_method_switch_available")
        val isMethodSwitchAvailable: Boolean,
        @SerialName("is_cancellable")
        val isCancellable: Boolean = true,
        @SerialName("callback_renew_time")
        val callbackRenewTime: Int? = null,
        @SerialName("confirmation_data")
        @Serializable(with = ConfirmationDataSerializer::class)
        val confirmationData: ConfirmationData? = null,
) {

    enum class ConfirmationType {
        PIN, SMS, MOBILE, VOICESMS
    }
}
