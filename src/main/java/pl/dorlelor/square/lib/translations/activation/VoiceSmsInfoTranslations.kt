/*
 * Supplies the texts for the step that explains the voice call carrying the activation code, from
 * the Polish JSON under "activation.voice_sms_info". Every text is a flat top-level key, so there
 * are no group classes: each getter gives parseOrFallback a SimpleRequest on this node plus
 * TranslationResolver. The properties at the end are aliases that call a getter on each read.
 */
package pl.dorlelor.square.lib.translations.activation

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class VoiceSmsInfoTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "activation.voice_sms_info"
    override val translations = mapOf(
        "pl" to """{
  "title": "Autoryzuj operację",
  "card_title": "Witamy!",
  "description": "Kliknij w przycisk ODSŁUCHAJ KOD. Zadzwonimy do Ciebie i podamy kod aktywacyjny.",
  "description_second": "Wpisz go na następnym ekranie. Pamiętaj, aby nikomu go nie podawać.",
  "proceed": "Odsłuchaj KOD"
}"""
    )

    fun getTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "title")
    )

    fun getCardTitle() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "card_title")
    )

    fun getDescription() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "description")
    )

    /**
     * The explanation is split across two keys; this returns the part stored under
     * description_second, after the description text.
     */
    fun getDescriptionSecond() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "description_second")
    )

    fun getProceed() = parseOrFallback(
        parser = TranslationResolver,
        request = TranslationRequest.SimpleRequest(this, "proceed")
    )

    /**
     * The JvmName avoids a JVM getter named getTitle that would clash with the getTitle function;
     * description needs the same for getDescription.
     */
    @get:JvmName("titleText") val title get() = getTitle()
    /**
     * Reads the proceed key, which holds the button text.
     */
    val buttonLabel get() = getProceed()
    @get:JvmName("descriptionText") val description get() = getDescription()
    val secondDescription get() = getDescriptionSecond()
    /** The card title, under the name the voice SMS step reads as its subtitle. */
    val subtitle get() = getCardTitle()
}
