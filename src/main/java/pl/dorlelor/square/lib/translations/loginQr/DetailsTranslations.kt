/*
 * Holds the Polish texts of the QR-login confirmation screen and its result dialogs.
 * DetailsTranslations is a TranslationMap named "login_qr.details" with one top-level text,
 * screen_title, and seven lazily created child nodes, one for each nested JSON object. Every text
 * is a getter that builds a SimpleRequest of its node and a key and resolves it through
 * TranslationResolver.parseOrFallback on each read. The one-line functions and label properties
 * are aliases that expose the same getters under the names other screens use.
 */
package pl.dorlelor.square.lib.translations.loginQr

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Child nodes take this map as parent, while top-level keys such as screen_title are requested
 * with the map itself as the node.
 */
class DetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name: String = "login_qr.details"

    /**
     * Resolved afresh on each read; header returns the same result.
     */
    val screenTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))
    /** [screenTitle] as the confirmation presenter's header. */
    val header: RichText get() = screenTitle
    /**
     * Named after the "section" JSON object, whose four keys match the four getters below.
     */
    class SectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "section"
        /**
         * deviceLabel, browserLabel and dateLabel are aliases, and dateLabel reads the login_date
         * key through loginDate.
         */
        val deviceLabel get() = device
        val browserLabel get() = browser
        val dateLabel get() = loginDate
        val browser: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "browser"))

        val device: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "device"))

        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val loginDate: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "login_date"))

    }

    /**
     * Has the same title and description pair as the activation error node, but under this map, so
     * the two are requested against different parents.
     */
    class DetailsErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "error"
        /** The texts as the result dialogs read them. */
        fun title() = title
        /**
         * description() resolves to the property below, since Kotlin function and property names
         * do not clash, so no recursion happens.
         */
        fun description() = description
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    /**
     * invoke() returns the node itself, so buttons() and buttons give the same object.
     */
    class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "buttons"
        operator fun invoke() = this
        val confirm: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "confirm"))

        val decline: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "decline"))

    }

    class InactiveCanalBiErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * The name equals the JSON object key as written, and the keys requested by the getters
         * sit inside that object.
         */
        override val name: String = "inactive_canal_bi_error"
        /** The texts as the result dialogs read them: the settings button is the one that retries. */
        fun title() = title
        fun description() = description
        fun retryButton() = goToSettings
        fun logoutButton() = logout
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val goToSettings: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_settings"))

        val logout: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "logout"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    class CodeDoesNotExistTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Named after "code_does_not_exist_error"; scanAgainButton reads retry_scan and
         * closeButton reads exit.
         */
        override val name: String = "code_does_not_exist_error"
        /** The texts as the result dialogs read them. */
        fun title() = title
        fun description() = description
        fun scanAgainButton() = retryScan
        fun closeButton() = exit
        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val exit: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "exit"))

        val retryScan: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "retry_scan"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    class ShortCodeErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Exposes a single text, title, through both the property and title().
         */
        override val name: String = "short_code_does_not_exist_error"
        fun title() = title
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    class SuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "success"
        /**
         * invoke() returns this node, and title() and logoutButton() alias the title and logout
         * getters.
         */
        operator fun invoke() = this
        /** The texts as the result dialogs read them. */
        fun title() = title
        fun logoutButton() = logout
        val logout: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "logout"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    }

    /**
     * Holds only a "pl" entry. Each nested object matches one child node's name, and the top-level
     * screen_title belongs to the map itself.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "screen_title": "Szczegóły operacji",
              "section": {
                "header": "Logowanie do bankowości internetowej kodem QR",
                "device": "Urządzenie",
                "browser": "Przeglądarka",
                "login_date": "Logowanie"
              },
              "buttons": {
                "confirm": "Zatwierdź",
                "decline": "Odrzuć"
              },
              "success": {
                "title": "Udało Ci się zalogować do bankowości internetowej",
                "go_to_dashboard": "Przejdź do pulpitu",
                "logout": "Wyloguj"
              },
              "error": {
                "title": "Operacja odrzucona",
                "description": "Nie zrealizujemy tej operacji.",
                "go_to_dashboard": "Przejdź do pulpitu"
              },
              "inactive_canal_bi_error": {
                "title": "Masz zablokowaną bankowość internetową",
                "description": "Odblokuj ją samodzielnie w ustawieniach bankowości mobilnej. Możesz też zadzwonić do nas lub odwiedzić naszą placówkę.",
                "go_to_settings": "Przejdź do ustawień",
                "logout": "Wyloguj"
              },
              "code_does_not_exist_error": {
                "title": "Nie rozpoznaliśmy kodu QR",
                "description": "Zeskanuj poprawny kod.",
                "retry_scan": "Spróbuj ponownie",
                "exit": "Zamknij"
            },
              "short_code_does_not_exist_error": {
                "title": "Przepisz poprawny kod",
                "retry_scan": "Spróbuj ponownie"
              }
            }""".trimIndent()
    )

    /**
     * Created once on first access with this map as parent; details() returns this same instance.
     */
    val section: SectionTranslations by lazy { SectionTranslations(this) }
    /** The section under the name the confirmation mapper reads it by. */
    fun details() = section

    val buttons: ButtonsTranslations by lazy { ButtonsTranslations(this) }

    /**
     * Like the other child nodes, this is a single lazily built instance per map. Kotlin's default
     * lazy is synchronized, so concurrent first reads still get one object.
     */
    val success: SuccessTranslations by lazy { SuccessTranslations(this) }

    val error: DetailsErrorTranslations by lazy { DetailsErrorTranslations(this) }

    val inactiveCanalBiError: InactiveCanalBiErrorTranslations by lazy { InactiveCanalBiErrorTranslations(this) }

    val codeDoesNotExistError: CodeDoesNotExistTranslations by lazy { CodeDoesNotExistTranslations(this) }

    /**
     * shortCodeNotFound() returns this instance, and the functions below only return the lazy
     * nodes, adding no logic of their own.
     */
    val shortCodeDoesNotExistError: ShortCodeErrorTranslations by lazy { ShortCodeErrorTranslations(this) }

    /** The error nodes under the names the result dialogs read them by. */
    fun generalError() = error
    fun inactiveChannel() = inactiveCanalBiError
    fun codeNotFound() = codeDoesNotExistError
    fun shortCodeNotFound() = shortCodeDoesNotExistError

}
