/*
 * Exposes the ticket-validation texts as a tree of nodes. The map holds one Polish JSON document,
 * and each nested section class names one object inside it and is built lazily with this map as
 * its parent. Every text property is a getter that passes its node and a key to
 * TranslationResolver parseOrFallback on each read, so only the section objects are kept after
 * first use. The alias properties forward to other properties, which lets callers read the same
 * text under another name.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the section tree. invoke returns this same instance, so calling the map like a function
 * hands back the map itself.
 */
class TicketsValidation(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this

    override val name: String = "tickets.tickets_validation"

    /**
     * Each section is created on first access and then reused. It receives this map as its parent,
     * and its name is the key of the nested JSON object it stands for.
     */
    val defaultValues: DefaultValues by lazy { DefaultValues(this) }

    val failure: Failure by lazy { Failure(this) }

    val scanQrTimeout: ScanQrTimeout by lazy { ScanQrTimeout(this) }

    val success: Success by lazy { Success(this) }

    val successMultiValidation: SuccessMultiValidation by lazy { SuccessMultiValidation(this) }

    val successQrValidation: SuccessQrValidation by lazy { SuccessQrValidation(this) }

    // The result sections under the names the validation result mapper reads them by.
    val multipleTicketsResult: SuccessMultiValidation get() = successMultiValidation
    val singleTicketResult: SuccessQrValidation get() = successQrValidation
    val noTicketResult: Success get() = success
    // The error mapper's results: a failed validation, and TicketsUnavailable (the scanner's countdown ran out).
    val error: Failure get() = failure
    val unavailable: ScanQrTimeout get() = scanQrTimeout

    /**
     * One entry per language code, here only "pl". The value is a JSON object whose top-level keys
     * and nested object names are the strings used by the getters and section names below.
     * trimIndent removes the shared leading indentation of the raw string before it is stored.
     */
    private val texts: Map<String, String> = mapOf(
        "pl" to """
            {
              "default_values": {
                "title": "Kasowanie biletu",
                "subtitle": "Czy na pewno chcesz skasować bilet?"
              },
              "validation_button": "Skasuj",
              "resign_button": "Zrezygnuj",
              "success": {
                "title": "Skasowałeś bilet",
                "description": "Aby okazać go do kontroli przejdź do sekcji Bilety aktywne.",
                "button_text": "Przejdź do Bilety"
              },
              "success_qr_validation": {
                "title": "Twój bilet jest skasowany",
                "description": "Jeśli masz kontrolę, pokaż bilet.\nPrzejdź do szczegółów biletu.",
                "button_tickets_details": "Przejdź do szczegółów",
                "button_tickets_list": "Przejdź do Biletów"
              },
              "success_multi_validation": {
                "title": "Skasowałeś bilety",
                "description": "Aby okazać je do kontroli przejdź do sekcji Bilety aktywne.",
                "button_text": "Przejdź do Bilety"
              },
              "failure": {
                "title": "Nie możemy wykonać tej operacji.",
                "button_text": "Powrót do Bilety"
              },
              "scan_qr_timeout": {
                "title": "Skończył się czas na zeskanowanie kodu QR",
                "description": "Twój bilet nie jest skasowany. Spróbuj ponownie później",
                "button_text": "Powrót do Bilety"
              }
            }
        """.trimIndent()
    )

    /**
     * Returns the same private map on every read, so all lookups see one set of contents.
     */
    override val translations: Map<String, String> get() = texts

    /**
     * These two keys sit at the top level of the JSON, so the request is built with the map itself
     * as the node rather than with a section. A new SimpleRequest is made on every read.
     */
    val resignButton: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "resign_button")
    val validationButton: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "validation_button")

    class DefaultValues(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "default_values"

        val subtitle: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "subtitle")
        val title: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "title")

    }

    /**
     * Matches the "failure" object, which holds only title and button_text.
     */
    class Failure(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "failure"

        val buttonText: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "button_text")
        /**
         * Alias of buttonText, so both read the "button_text" key of this section.
         */
        val button: RichText get() = buttonText
        val title: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "title")

    }

    class ScanQrTimeout(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "scan_qr_timeout"

        val buttonText: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "button_text")
        /**
         * Forwards to buttonText, so both resolve "button_text" under "scan_qr_timeout".
         */
        val button: RichText get() = buttonText
        val description: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "description")
        val title: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "title")

    }

    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "success"

        val buttonText: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "button_text")
        /**
         * Alias of buttonText, so both build a request for "button_text" under "success".
         */
        val buttonTitle: RichText get() = buttonText
        val description: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "description")
        val title: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "title")

    }

    class SuccessMultiValidation(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "success_multi_validation"

        operator fun invoke() = this
        val buttonText: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "button_text")
        /**
         * Alias of buttonText, so both resolve "button_text" under "success_multi_validation".
         */
        val buttonTitle: RichText get() = buttonText
        val description: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "description")
        val title: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "title")

    }

    class SuccessQrValidation(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "success_qr_validation"

        operator fun invoke() = this
        /**
         * validateButtonTitle resolves "button_tickets_details" and buyButtonTitle resolves
         * "button_tickets_list", in each case through the getter named after the key.
         */
        val validateButtonTitle: RichText get() = buttonTicketsDetails
        val buyButtonTitle: RichText get() = buttonTicketsList
        val buttonTicketsDetails: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "button_tickets_details")
        val buttonTicketsList: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "button_tickets_list")
        val description: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "description")
        val title: RichText get() = TranslationResolver parseOrFallback SimpleRequest(this, "title")

    }

}
