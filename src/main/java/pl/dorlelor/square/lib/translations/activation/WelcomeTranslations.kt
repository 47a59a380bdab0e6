/*
 * Supplies the closing texts of activation (a title, a subtitle and a proceed label) from the
 * Polish JSON under "activation.welcome". Each getter gives parseOrFallback a SimpleRequest on
 * this node with one top-level key and TranslationResolver; there are no nested groups or aliases.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class WelcomeTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "activation.welcome"
    /**
     * Here subtitle is a real key, whereas the other steps have only card_title and alias it as a
     * subtitle.
     */
    override val translations = mapOf(
        "pl" to """{
  "title": "To juz wszystko",
  "subtitle": "Zapraszamy do świata AcmeFin!",
  "proceed": "Zaczynamy"
}"""
    )

    fun getTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "title")
    )

    fun getSubtitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "subtitle")
    )

    fun getProceed() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "proceed")
    )
}
