package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText

/**
 * items is a StateHolder, unlike the plain productAgreements list (each product with the agreements granted on it).
 */
data class AgreementsSection(
    val header: RichText,
    val description: RichText,
    val productAgreements: List<ProductAgreementsModel>,
    val items: StateHolder<*>,
)
{
    /** The header and the data list holder under the names the summary screen reads. */
    val title get() = header
    val dataInfoList get() = items
}
