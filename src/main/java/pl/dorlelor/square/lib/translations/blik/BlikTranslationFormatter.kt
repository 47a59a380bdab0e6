package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText

/**
 * The BLIK texts that carry markup, formatted: read inside with(BlikTranslationFormatter).
 */
object BlikTranslationFormatter {
    /** The phone assignment disclaimer (disclaimer description_rich), its <b> and <br> parsed into segments. */
    fun BlikActivationTranslations.DisclaimerTranslations.infotip(): RichText = getDescriptionRich()
}
