/*
 * Decoded start-screen section data, with three fields mapped to snake_case JSON keys through
 * SerialName.
 */
package pl.dorlelor.square.app.feature.settings.domain.startscreen

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal

/**
 * The presentation field is decoded by the serializer declared on
 * StartScreenAmountPresentationType.
 */
@Serializable
data class SectionBeforeResponse(
    val proposals: List<ContextualProposal>,
    @SerialName("available_funds") val availableFunds: Boolean,
    @SerialName("recent_operation") val recentOperation: Boolean,
    val presentation: StartScreenAmountPresentationType,
    val accounts: List<BaseProduct>?,
    val amount: Money?,
    @SerialName("id_account") val idAccount: String?
)
