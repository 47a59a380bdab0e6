/*
 * Supplies the texts for the BLIK activation-encouragement screen. Each RichText property builds a
 * new SimpleRequest for one key on this node every time it is read, and passes it with
 * TranslationResolver to parseOrFallback, so no result is cached. The name and parent identify the
 * node, and translations holds the Polish JSON whose top-level keys match the four request keys.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The caller supplies parent, which places this map under an existing node of the translation
 * tree.
 */
class BlikDashboardEncourageTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "blik.dashboard_encourage"

    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "screen_title"))

    val header: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))

    val message: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

    val positiveButton: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "positive_button"))

    /**
     * Keyed by language code, and only "pl" is provided. The JSON key names must match the strings
     * given to SimpleRequest above.
     */
    override val translations: Map<String, String> = mapOf(
        "pl"
            to """{
  "screen_title": "BLIK",
  "header": "BLIK",
  "message": "Aktywuj BLIKA, aby móc płacić, wypłacać i przelewać prosto, szybko i bezpiecznie.\n\nBLIKIEM zapłacisz w sklepie, w internecie, wpłacisz i wypłacisz gotówkę.\nZ pomocą BLIKA poprosisz o przelew oraz przelejesz pieniądze na numer telefonu swojego znajomego.",
  "positive_button": "Aktywuj BLIK"
}"""
    )
}
