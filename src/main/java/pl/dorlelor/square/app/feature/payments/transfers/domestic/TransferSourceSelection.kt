/*
 * Holds the source products, reference, enabled flag and defined recipients for a domestic
 * transfer, and returns each one unchanged through a getter.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.payments.transfers.TransferOptions
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

class TransferSourceSelection(
    private val sources: List<BaseProduct>,
    options: TransferOptions?,
    private val reference: String?,
    private val enabled: Boolean,
    private val definedRecipients: DefinedRecipientsDetails,
) {

    fun getDefinedRecipients(): DefinedRecipientsDetails {
        return definedRecipients
    }

    fun getReference(): String? {
        return reference
    }

    /**
     * Returns the same list instance given to the constructor, with no copy made.
     */
    fun getSources(): List<BaseProduct> {
        return sources
    }

    fun isEnabled(): Boolean {
        return enabled
    }
}
