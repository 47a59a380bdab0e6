/*
 * Supplies the ticket-details screen's texts as RichText values, each resolved by passing
 * TranslationResolver.parseOrFallback a SimpleRequest that pairs a node with one key of the
 * embedded JSON. The root map, named "tickets.tickets_details", owns that JSON through
 * translations. Its two nested dialog classes take the map as parent and carry names that match
 * the JSON's nested objects. The property aliases only forward to the methods, so every read
 * resolves the text again and nothing is cached.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TicketDetailsTranslations internal constructor(override val parent: TranslationNode) :
    TranslationMap {
    override val name: String = "tickets.tickets_details"
    /**
     * Resolves the top-level "title" key; ValidateBlockedDialog has its own title key nested under
     * its node.
     */
    fun title(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

    fun activateButton(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
            "activate_ticket"))

    fun extendButton(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "extend_ticket"))

    fun merchantIcon(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "merchant_icon"))

    fun timer(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "timer"))

    fun openQrCodeDialogLabel(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
            "open_qr_code_dialog_label"))

    fun qrCodeDefaultValue(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
            "qr_code_default_value"))

    fun closeButton(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
            "dialog_close_button"))

    // The texts under the names the details view model reads them by: the QR dialog's close button, the
    // countdown's title (timer), the user-lock dialog (validate_blocked_dialog) and the merchant logo's label,
    // which the tickets list reads too (icons().bankLogo().accessibilityText()).
    val title: RichText get() = title()
    val qrCodeCloseButton: RichText get() = closeButton()
    val timeLeftTitle: RichText get() = timer()
    /**
     * A getter over the lazy validateBlockedDialog declared below; it runs only after
     * construction, so the later declaration does not matter.
     */
    val userLockedDialog: ValidateBlockedDialog get() = validateBlockedDialog
    /**
     * Returns this same map, so accessibility.bankLogo().accessibilityText() ends in
     * merchantIcon() with no extra node.
     */
    val accessibility get() = this
    val bankLogo: RichText get() = merchantIcon()
    /**
     * Returns this map, unlike the bankLogo property, which already holds the resolved text;
     * Kotlin keeps a property and a function of the same name apart.
     */
    fun bankLogo() = this
    fun accessibilityText(): RichText = merchantIcon()

    // Built once; keyed by language code
    private val translationsByLanguage: Map<String, String> = mapOf("pl" to """
        |{
        |  "title": "Szczegóły biletu",
        |  "activate_button_name": "Skasuj bilet",
        |  "ticket_expired_dialog": {
        |    "text": "Czas Twojego biletu dobiegł końca. Aby podróżować dalej kup kolejny bilet.",
        |    "positive_button": "OK"
        |  },
        |  "validate_blocked_dialog": {
        |    "title": "Nie możesz teraz skasować biletu",
        |    "text": "Możliwość skasowania biletu jest chwilowo zablokowana. Spróbuj ponownie później.",
        |    "positive_button": "OK"
        |  },
        |  "merchant_icon": "",
        |  "timer": "",
        |  "open_qr_code_dialog_label": "Kliknij w QR kod aby go powiększyć",
        |  "dialog_close_button": "Zamknij",
        |  "qr_code_default_value": "Acme Finance",
        |  "activate_ticket": "Skasuj",
        |  "extend_ticket": "Przedłuż"
        |}""".trimMargin())

    /**
     * Only a "pl" entry exists; trimMargin has stripped the leading spaces and the | margin,
     * leaving plain JSON whose keys the accessors request.
     */
    override val translations: Map<String, String> get() = translationsByLanguage

    /**
     * Built on first access and then reused, with this map as parent; the nested class is not
     * inner, so the parent must be passed in.
     */
    val ticketExpiredDialog: TicketExpiredDialog by lazy { TicketExpiredDialog(this) }

    class TicketExpiredDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {
        /**
         * Must equal the JSON object key that holds this dialog's text and positive_button.
         */
        override val name: String = "ticket_expired_dialog"
        fun text(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))

        fun positiveButton(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
                "positive_button"))

        /**
         * Each read calls text() or positiveButton() again rather than storing the result.
         */
        val description: RichText get() = text()
        val button: RichText get() = positiveButton()
    }

    val validateBlockedDialog: ValidateBlockedDialog by lazy { ValidateBlockedDialog(this) }

    class ValidateBlockedDialog internal constructor(override val parent: TranslationNode) :
        NamedTranslationNode {
        override val name: String = "validate_blocked_dialog"
        fun text(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))

        fun positiveButton(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,
                "positive_button"))

        val description: RichText get() = text()
        val button: RichText get() = positiveButton()
        /**
         * Resolves this class's own title(), not the map's, because a non-inner nested class has
         * no outer instance to call.
         */
        val title: RichText get() = title()

        fun title(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    }
}
