/*
 * Holds a questionnaire response decoded with kotlinx.serialization; JSON keys created_at and
 * valid_to map to createdAt and validTo, and every field except proposals defaults to null when
 * absent, so proposals must be present to decode.
 */
package pl.dorlelor.square.app.feature.settings.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class MifidQuestionnaireDetailsResponse(
    val proposals: List<ContextualProposal>,
    val status: Status? = null,
    @SerialName("created_at")
    val createdAt: LocalDate? = null,
    @SerialName("valid_to")
    val validTo: LocalDate? = null,
    val alerts: List<AlertItemResponse>? = null,
    val file: String? = null,
) {
    /**
     * Status is encoded and decoded through StatusSerializer instead of the default enum
     * serializer.
     */
    @Serializable(Status.StatusSerializer::class)
    enum class Status {
        ACTIVE,
        INACTIVE,
        EXPIRED,
        ;

        /**
         * Passing values() hands the serializer every constant declared above.
         */
        object StatusSerializer : StringEnumSerializer<Status>(values())
    }
}
