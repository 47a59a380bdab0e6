/*
 * Wraps a serializable list of tax form type entries whose snake_case JSON keys map onto camelCase
 * fields.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class TaxFormTypesModel(
    val items: List<Item>
) {
    @Serializable
    data class Item(
        @SerialName("form_type")
        val formType: String,
        val description: String,
        @SerialName("is_vat_indicator")
        val isVatIndicator: Boolean,
        @SerialName("is_irp")
        val isIrp: Boolean
    ) : IdentifiablePlaceholder {
        /**
         * Computed from formType with no backing field, so the id is never read from or written to
         * JSON.
         */
        override val id: String
        get() = formType
    }
}
