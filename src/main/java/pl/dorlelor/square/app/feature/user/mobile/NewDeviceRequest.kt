/*
 * Serializable request body describing a new device (its identifiers, model and brand) with a
 * wallet password and optional wallet login.
 */
package pl.dorlelor.square.app.feature.user.mobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AdditionalData

/**
 * Only walletLogin and additionalData may be omitted; the other fields need values.
 */
@Serializable
data class NewDeviceRequest(
    @SerialName("wallet_login") val walletLogin: String? = null,
    @SerialName("wallet_password") val walletPassword: String,
    @SerialName("device_uid") val deviceUid: String,
    @SerialName("device_uuid") val deviceUuid: String,
    @SerialName("device_model") val deviceModel: String,
    @SerialName("device_brand") val deviceBrand: String,
    @SerialName("additional_data") val additionalData: AdditionalData? = null,
)
