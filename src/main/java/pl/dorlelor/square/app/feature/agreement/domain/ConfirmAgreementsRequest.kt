package pl.dorlelor.square.app.feature.agreement.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.CachedKeySerializer

/**
 * Agreements go out under id_agreements through CachedKeySerializer; for an Agreement the code is
 * its id.
 */
@Serializable
data class ConfirmAgreementsRequest(
    private val functionality: String,
    @SerialName("id_agreements") private val agreements: List<@Serializable(with = CachedKeySerializer::class) CodedValue>
)
