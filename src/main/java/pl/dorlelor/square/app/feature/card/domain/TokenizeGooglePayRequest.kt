/*
 * Describes the body for tokenizing a card for Google Pay, serialized under the JSON names given
 * in each SerialName.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AgreementIdSerializer
import pl.dorlelor.square.app.feature.agreement.domain.Agreement

/**
 * Each agreement is written by AgreementIdSerializer instead of Agreement's own serializer; the
 * wallet and device ids have no defaults, so callers must pass them, even as null.
 */
@Serializable
class TokenizeGooglePayRequest(
    @SerialName("id_card") val cardId: String,
    @SerialName("client_wallet_account_id") val walletAccountId: String?,
    @SerialName("client_device_id") val deviceId: String?,
    @SerialName("id_agreements") val agreements: List<@Serializable(with = AgreementIdSerializer::class) Agreement>,
)
