/*
 * Carries the settings agreement payload as two SettingsItem lists, one under the personal key and
 * one under the company key; either section may be null.
 */
package pl.dorlelor.square.app.feature.settings.domain.agreement

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem

@Serializable
data class SectionAgreementResponse(
    val personal: SectionAgreementListResponse?,
    val company: SectionAgreementListResponse?,
) {
    @Serializable
    data class SectionAgreementListResponse(
        val list: List<SettingsItem>,
    )
}
