/*
 * Maps a transfer mode to its display label: translated texts for SWIFT and SEPA, and the raw enum
 * constant name as text for every other mode.
 */
package pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.chain

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object TransferModeLabelProvider {

    /**
     * Translations are looked up on each call, not cached.
     */
    fun labelFor(mode: Transfer.Mode): RichText {
        return when (mode) {
            Transfer.Mode.SWIFT -> Translations.TransferTranslations.foreign.getTransferTypeTranslations().swift
            Transfer.Mode.SEPA -> Translations.TransferTranslations.foreign.getTransferTypeTranslations().sepa
            else -> mode.name.createText()
        }
    }
}
