package pl.dorlelor.square.lib.translations.keys

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Texts read by their key path rather than through a form's translations: the tax transfer's decade
 * period label (transfer.tax period_type DECADE), which the tax settlement form's decade picker shows.
 */
object TranslationKeys {
    fun payments() = Payments

    object Payments {
        fun taxTransfer() = TaxTransfer
    }

    object TaxTransfer {
        fun decadeLabel(): RichText = Translations.TransferTranslations.tax.periodType.decade
    }
}
