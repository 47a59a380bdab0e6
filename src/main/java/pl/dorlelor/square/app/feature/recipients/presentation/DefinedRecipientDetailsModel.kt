/*
 * Bundles a defined recipient's transfer summary with the form model that shows its details.
 */
package pl.dorlelor.square.app.feature.recipients.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText

data class DefinedRecipientDetailsModel(
    val transfer: Transfers,
    val formModel: RecipientFormModel
) {
    /**
     * The account number may be null, and the items holder has no fixed value type.
     */
    data class Transfers(
        val header: RichText,
        val accountNumber: String?,
        val items: StateHolder<*>
    )
}
