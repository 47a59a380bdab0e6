/*
 * Serializable response for the primary settings section, holding a settings list and optional
 * alerts for each of two parts.
 */
package pl.dorlelor.square.app.feature.settings.domain.primary

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.settings.domain.AlertItemResponse
import pl.dorlelor.square.app.feature.settings.domain.SettingsItem

@Serializable
data class SectionPrimaryResponse(
  @SerialName("personal") val personalData: Data?,
  @SerialName("company") val companyData: Data?,
) {
  @Serializable
  data class Data(
    val list: List<SettingsItem>,
    val alerts: List<AlertItemResponse>?,
  )
}
