/*
 * Models the JSON reply of a resolve call with kotlinx.serialization. The reply is a list of
 * links, each with a type, a location, an optional body and optional proposal info. Required
 * actions are read from the "required_action" key and become an empty list when that key is
 * absent.
 */
package pl.dorlelor.square.app.feature.external.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class ResolveResponse(
    val links: List<Link>,
    @SerialName("required_action")
    val requiredActions: List<RequiredAction> = emptyList(),
) {
    @Suppress("unused")
    @Serializable
    data class Link(
        val type: Type,
        val location: String,
        val body: String? = null,
        @SerialName("proposal_info")
        val proposalInfo: ProposalInfo? = null,
    ) {
        /**
         * Decoded by constant name, so each JSON type string must match one of these constants
         * exactly.
         */
        enum class Type {
            NEW,
            CONTINUE,
            CANNOT_CONTINUE,
            DATA_MODULE,
            PREAPPROVED,
        }

        @Serializable
        data class ProposalInfo(
            val amount: Money? = null,
            @SerialName("screen_title")
            val screenTitle: String? = null,
        )
    }

    @Suppress("unused")
    enum class RequiredAction {
        IDENTITY_DOCUMENT_UPDATE_SKIPPABLE,
        IDENTITY_DOCUMENT_UPDATE_FORCED,
        MARKETING_AGREEMENTS_REQUIRED,
    }
}
