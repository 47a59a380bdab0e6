/*
 * A serializable alias result that pairs a phone number with an optional regulation agreement.
 */
package pl.dorlelor.square.app.feature.blik.domain.alias

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.agreement.domain.Agreement

@Serializable
class BlikAliasResponse(
    val phone: PhoneNumber,
    val regulation: Agreement? = null
) {
    /**
     * This is true only when a regulation exists and its files are non-empty, so a null regulation
     * yields false.
     */
    fun hasRegulations(): Boolean = !regulation?.files.isNullOrEmpty()
}
