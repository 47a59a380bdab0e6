/*
 * A serializable details payload pairing agreements with a required privacy policy file, read from
 * snake_case keys. The shortcut-section flag falls back to false when the key is absent.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.DocumentFileData

@Serializable
data class LoyaltyProgramDetailsResponse(
    val agreements: List<LoyaltyProgramAgreement>,
    @SerialName("privacy_policy_file")
    val privacyPolicyFile: DocumentFileData,
    @SerialName("show_add_shortcut_section")
    val showAddShortcutSection: Boolean = false,
)
