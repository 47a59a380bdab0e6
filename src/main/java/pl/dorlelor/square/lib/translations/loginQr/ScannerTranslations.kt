/*
 * Provides the Polish texts of the QR-login scanner: the camera screen, the invalid-code snackbar,
 * the manual short-code entry and the camera-permission announcement. ScannerTranslations is a
 * TranslationMap named "login_qr.scanner" that holds four top-level text getters and three lazily
 * created child nodes. Each getter builds a SimpleRequest of its node and key and resolves it
 * through TranslationResolver.parseOrFallback on every read. The aliases at the end re-expose
 * these texts under the names the scanner screens read.
 */
package pl.dorlelor.square.lib.translations.loginQr

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ScannerTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "login_qr.scanner"

    /**
     * Maps to the "snackbar_error" object, and invalidCode on the map returns this node.
     */
    class SnackbarErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "snackbar_error"
        val message: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    /**
     * Maps to the "input" object; label() reads description and notFoundError() reads
     * error_message.
     */
    class InputTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "input"
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val errorMessage: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_message"))

        /** The short-code field's texts as the scanner form reads them. */
        fun label() = description
        fun notFoundError() = errorMessage

    }

    /**
     * Maps to the "announcement" object, and its getters cover the title, the subtitle and the two
     * button texts.
     */
    class AnnouncementTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "announcement"
        val negativeButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "negative_button"))

        val positiveButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "positive_button"))

        val subtitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "subtitle"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    /**
     * Holds only a "pl" entry. The top-level keys confirm_button, infotip, rewrite_code and
     * screen_title belong to the map, and the nested objects belong to the child nodes.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "screen_title": "Zaloguj się kodem QR",
              "infotip": "Umieść kod QR w wyznaczonym polu, aby go zeskanować",
              "snackbar_error": {
                "title": "Niepoprawny kod",
                "message": "Spróbuj ponownie."
              },
              "rewrite_code": "Przepisz kod",
              "input": {
                "description": "Kod numeryczny",
                "test_tag": "Kod numeryczny",
                "error_message": "Przepisz poprawny kod"
              },
              "confirm_button": "Zatwierdź",
              "announcement": {
                "screen_title": "Zaloguj się kodem QR",
                "title": "Potrzebujemy Twojej zgody na dostęp do aparatu, aby umożliwić Ci zeskanowanie kodu QR.",
                "subtitle": "Możesz zmienić ją w ustawieniach",
                "positive_button": "Zezwól na dostęp",
                "negative_button": "Powrót"
              }
            }""".trimIndent()
    )
    /**
     * Each child node is built once on first access with this map as parent and then reused.
     */
    val snackbarError: SnackbarErrorTranslations by lazy { SnackbarErrorTranslations(this) }

    val input: InputTranslations by lazy { InputTranslations(this) }

    val announcement: AnnouncementTranslations by lazy { AnnouncementTranslations(this) }

    /**
     * Requested with the map itself as node, and its key sits at the JSON top level rather than
     * inside a child object.
     */
    val confirmButton: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "confirm_button"))

    val infotip: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "infotip"))

    val rewriteCode: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "rewrite_code"))

    val screenTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))

    /** The texts under the names the scanner presenter and its form read them by. */
    val screen: RichText get() = screenTitle
    /**
     * A getter that returns the same lazy snackbarError instance on every read.
     */
    val invalidCode: SnackbarErrorTranslations get() = snackbarError
    fun shortCodeInput() = input
    /** The manual-entry header; its text is the rewrite-code prompt. */
    fun header() = this
    /**
     * header() returns the map itself, so header().subtitle() and subtitle() read the same
     * rewrite_code text.
     */
    fun subtitle() = rewriteCode
    /**
     * submitButton() resolves confirm_button afresh on every call.
     */
    fun submitButton() = confirmButton

}
