/*
 * Decodes a country list with kotlinx.serialization; each country carries IBAN layout fields and
 * flags, and its id comes from its numeric country id.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * With no SerialName, the list is read from the JSON key "countries".
 */
@Serializable
data class CountriesModel(
    val countries: List<Country>,
) {
    /**
     * The three flag fields are nullable but default to false, so a missing key gives false while
     * an explicit JSON null gives null.
     */
    @Serializable
    data class Country(
        @SerialName("country_code")
        val countryCode: String,

        @SerialName("description")
        val description: String,

        @SerialName("iban_bank_no_from")
        val ibanBankNoFrom: Int,

        @SerialName("iban_bank_no_to")
        val ibanBankNoTo: Int,

        @SerialName("iban_length")
        val ibanLength: Int,

        @SerialName("id_country")
        val countryId: Int,

        @SerialName("is_bad_iban_accepted")
        val isBadIbanAccepted: Boolean? = false,

        @SerialName("is_eea_country")
        val isEeaCountry: Boolean? = false,

        @SerialName("is_iban")
        val isIban: Boolean? = false,
    ) : IdentifiablePlaceholder {
        /**
         * The numeric country id becomes the id, so id 5 gives "5".
         */
        override val id: String
            get() = countryId.toString()
    }
}
