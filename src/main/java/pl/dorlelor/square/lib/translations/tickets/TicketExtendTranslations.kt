/*
 * Supplies the ticket-extension result screens' texts as RichText values. TicketExtendTranslations
 * is the root map, named "tickets.tickets_extend", and holds the embedded JSON. Three nested
 * classes, one per JSON object (success, error, ticket_timeout), take the map as parent and
 * resolve their keys through TranslationResolver.parseOrFallback. Each holder is built lazily on
 * first access and then reused, while every text is resolved again on each call or property read.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TicketExtendTranslations internal constructor(override val parent: TranslationNode) :
    TranslationMap {
    override val name: String = "tickets.tickets_extend"

    // Built once; keyed by language code
    private val translationsByLanguage: Map<String, String> = mapOf("pl" to """
        |{
        |  "success": {
        |    "title": "Przedłużyłeś i skasowałeś bilet",
        |    "description": "Aby okazać go do kontroli przejdź do sekcji Bilety aktywne",
        |    "button_text": "Przejdź do Bilety"
        |  },
        |  "error": {
        |    "title": "Nie możemy wykonać tej operacji",
        |    "button_text": "Przejdź do Bilety"
        |  },
        |  "ticket_timeout": {
        |    "title": "Skończył się czas na przedłużenie biletu",
        |    "button_text": "Przejdź do Bilety"
        |  }
        |}""".trimMargin())

    /**
     * Only a "pl" entry exists; the margin-trimmed string is the JSON whose object keys the nested
     * classes' names must match.
     */
    override val translations: Map<String, String> get() = translationsByLanguage

    /**
     * Lazy: the holder is built once, on first read, with this map passed as its parent.
     */
    val successTexts: SuccessTexts by lazy { SuccessTexts(this) }

    /**
     * The three results as the extend mapper reads them (getSuccess/getError/getRejected): rejected is the ticket_timeout
     * result, the one shown when the extension's time ran out (TicketsException.TicketsRejected comes from the expiry timer).
     */
    val success: SuccessTexts get() = successTexts
    /**
     * These getters forward to lazy holders declared further down; they run only after
     * construction, so declaration order does not matter.
     */
    val error: ErrorTexts get() = errorTexts
    val rejected: TicketTimeoutTexts get() = ticketTimeoutTexts

    class SuccessTexts internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {
        /**
         * Must match the JSON object key; title, description and button_text are looked up inside
         * that object.
         */
        override val name: String = "success"
        fun buttonText(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
                "button_text"))

        fun description(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
                "description"))

        fun title(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        // The same texts in the property form the extend mapper reads.
        val title: RichText get() = title()
        val description: RichText get() = description()
        val button: RichText get() = buttonText()
    }

    val errorTexts: ErrorTexts by lazy { ErrorTexts(this) }

    class ErrorTexts internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {
        /**
         * ErrorTexts offers no description, in line with the error object, which holds only title
         * and button_text.
         */
        override val name: String = "error"
        fun buttonText(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
                "button_text"))

        fun title(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        // The same texts in the property form the extend mapper reads.
        val title: RichText get() = title()
        val button: RichText get() = buttonText()
    }

    val ticketTimeoutTexts: TicketTimeoutTexts by lazy { TicketTimeoutTexts(this) }

    class TicketTimeoutTexts internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {
        /**
         * The map exposes this holder as rejected, but this name, not the class or property name,
         * is what must match the JSON key.
         */
        override val name: String = "ticket_timeout"
        fun buttonText(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
                "button_text"))

        fun title(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        // The same texts in the property form the extend mapper reads.
        val title: RichText get() = title()
        val button: RichText get() = buttonText()
    }
}
