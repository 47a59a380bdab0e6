/*
 * Serializable recipients payload that holds the defined recipients, optional popular recipients
 * (empty when absent) and the permitted operations exposed through PermissionChecker.
 */
package pl.dorlelor.square.app.feature.recipients

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations

@Serializable
data class DefinedRecipientsDetails(
    @SerialName("recipients") val definedRecipients: List<Recipient.Details>,
    @SerialName("popular_recipients") val popularRecipients: List<Recipient.Popular> = emptyList(),
    @SerialName("permitted_operations") override val permittedOperations: PermittedOperations,
) : PermissionChecker {
    /**
     * Computed once at construction and left out of serialization; it is true only when both lists
     * are empty, for example zero defined and zero popular recipients.
     */
    @Transient
    val isNoRecipients = definedRecipients.isEmpty() && popularRecipients.isEmpty()
}
