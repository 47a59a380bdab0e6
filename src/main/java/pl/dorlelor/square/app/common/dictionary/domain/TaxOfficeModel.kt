/*
 * Wraps a serializable list of tax office entries, each carrying an id, a description and an
 * account number.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class TaxOfficeModel(
    val items: List<Item>
) {
    /**
     * The AccountNumber type needs its own serializer for this class to compile.
     */
    @Serializable
    data class Item(
        override val id: String,
        val description: String,
        @SerialName("account_number")
        val accountNumber: AccountNumber
    ) : IdentifiablePlaceholder
}
