/*
 * Maps a BankingMode to request parameters under the "type" key; modes other than DEFAULT and
 * MOBILE_PAYMENT give an empty map.
 */
package pl.dorlelor.square.app.feature.banking.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

class OnboardingTypeParameters(
    private val type: BankingMode,
) {
    fun toMap(): Map<String, String?> =
        buildMap {
            when (type) {
                BankingMode.DEFAULT -> putIfNotNull("type", null)
                // The value is the constant's name, "MOBILE_PAYMENT".
                BankingMode.MOBILE_PAYMENT -> putIfNotNull("type", type.name)
                else -> Unit
            }
        }
}
