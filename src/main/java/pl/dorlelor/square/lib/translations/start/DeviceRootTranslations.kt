/*
 * Holds the Polish texts warning that the device has an unlocked superuser account, and returns
 * each one as RichText by resolving its key through TranslationResolver. The keys passed in the
 * getters must match the JSON keys exactly.
 */
package pl.dorlelor.square.lib.translations.start

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DeviceRootTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Calling the instance like a function returns the instance itself, so x() and x are the same
     * object.
     */
    operator fun invoke() = this
    override val name = "start.device_root"

    override val translations = mapOf(
        "pl" to """
            {
              "title": "Aplikacja została uruchomiona w niezaufanym środowisku.",
              "message": "Urządzenie posiada odblokowane konto super użytkownika. Twoje dane mogą nie być bezpieczne.",
              "confirm_button": "Rozumiem zagrożenie"
            }
        """.trimIndent(),
    )

    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    val message: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))

    val confirmButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "confirm_button"))

    /**
     * These three functions only forward to the properties, so each call parses the text again.
     */
    fun richText() = title
    fun infoText() = message
    fun navigationText() = confirmButton
}
