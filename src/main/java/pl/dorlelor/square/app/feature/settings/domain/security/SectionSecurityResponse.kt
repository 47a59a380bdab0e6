/*
 * Serializable security settings section holding an optional list of settings items and a list of
 * channel type and status pairs.
 */
package pl.dorlelor.square.app.feature.settings.domain.security

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem

@Serializable
data class SectionSecurityResponse(
    val list: List<SettingsItem>?,
    val statuses: List<SecurityStatus>
) {
    /**
     * The nested class is annotated too, because kotlinx.serialization needs a serializer for each
     * element of statuses.
     */
    @Serializable
    data class SecurityStatus(
        val type: ChannelType,
        val status: ChannelStatus
    )
}
