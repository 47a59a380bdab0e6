/*
 * Holds an unavailability message plus a type that selects which header is displayed.
 */
package pl.dorlelor.square.app.feature.banking.unavailable.domain

data class BankingUnavailableData(
    val message: String,
    val type: BankingUnavailableType
) {
    enum class BankingUnavailableType {
        DEFAULT,
        BLIK
    }
}
