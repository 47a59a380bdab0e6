/*
 * Supplies the Polish texts for the QR ticket scanner screen: its title, a hint, manual code
 * entry, a countdown, an error snackbar and a camera permission prompt. The root map holds one
 * JSON string under "pl". It lazily creates four nested nodes with itself as parent, named after
 * the timer, input, snackbar_error and announcement objects. Each getter wraps its key in a
 * SimpleRequest whose context is the node it belongs to, then resolves it with TranslationResolver
 * through parseOrFallback. No getter in this file takes parameters.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

public class TicketScannerTranslations(override val parent: TranslationNode) : TranslationMap {
    public override val name: String = "tickets.scanner"

    /**
     * Each nested node is made once, on first access, and reused afterwards. All four share this
     * map as their parent.
     */
    public val timer: TimerTranslations by lazy { TimerTranslations(parent = this) }

    public val input: InputTranslations by lazy { InputTranslations(parent = this) }

    public val snackbarError: SnackbarErrorTranslations by lazy { SnackbarErrorTranslations(parent = this) }

    public val announcement: AnnouncementTranslations by lazy { AnnouncementTranslations(parent = this) }

    /**
     * Key names repeat across levels. "title" appears under both snackbar_error and announcement,
     * and "screen_title" appears at the root and under announcement. Which text a getter returns
     * therefore depends on the node it is called on.
     */
    public override val translations: Map<String, String> = mapOf("pl" to /* language=JSON */"""
        |{
        |  "screen_title": "Skanuj QR kod",
        |  "torch_button": "Włącz/wyłącz latarkę",
        |  "infotip": "Umieść kod QR w wyznaczonym polu, aby skasować bilet.",
        |  "timer": {
        |    "message": "Na skasowanie biletu masz:",
        |    "tag": "Odliczanie czasu na skasowanie biletu:"
        |  },
        |  "rewrite_code": "Przepisz kod",
        |  "input": {
        |    "description": "Kod numeryczny",
        |    "test_tag": "Kod numeryczny"
        |  },
        |  "confirm_button": "Zatwierdź",
        |  "snackbar_error": {
        |    "title": "Widoczny kod QR błędny",
        |    "message": "Spróbuj ponownie zeskanować poprawny kod."
        |  },
        |  "announcement": {
        |    "screen_title": "Bilety",
        |    "title": "Potrzebujemy Twojej zgody na dostęp do aparatu, aby umożliwić Ci korzystanie z tej usługi.",
        |    "subtitle": "Możesz zmienić ją w ustawieniach telefonu.",
        |    "positive_button": "Zezwól na dostęp",
        |    "negative_button": "Powrót"
        |  }
        |}
    """.trimMargin())

    public fun getConfirmButton(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "confirm_button"))

    /**
     * This hint is a plain text with no placeholder, unlike the infotip on the validation method
     * screen.
     */
    public fun getInfotip(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "infotip"))

    public fun getRewriteCode(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "rewrite_code"))

    public fun getScreenTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "screen_title"))

    /**
     * Neither countdown text has a placeholder, so the remaining time is not put into these
     * strings. Both getters return fixed labels.
     */
    public class TimerTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "timer"

        public fun getMessage(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "message"))

        public fun getTag(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "tag"))
    }

    /**
     * Only the description label has a getter here. The node's name, "input", is the JSON object
     * holding these keys.
     */
    public class InputTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "input"

        public fun getDescription(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "description"))
    }

    /**
     * Shown when a scanned QR code is wrong. Title and message are separate keys, so they are
     * fetched with two calls.
     */
    public class SnackbarErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "snackbar_error"

        public fun getMessage(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "message"))

        public fun getTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "title"))
    }

    /**
     * Texts for the camera permission request: a screen title, a title, a subtitle and two
     * buttons.
     */
    public class AnnouncementTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "announcement"

        public fun getNegativeButton(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "negative_button"))

        public fun getPositiveButton(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "positive_button"))

        /**
         * Same key as the root getScreenTitle, but this node is the context, so the request
         * targets the "screen_title" key inside announcement.
         */
        public fun getScreenTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "screen_title"))

        public fun getSubtitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "subtitle"))

        public fun getTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "title"))
    }
}
