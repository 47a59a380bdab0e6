/*
 * Serves the Polish texts of the flow that switches the authorization method between mobile PIN
 * and SMS codes, as RichText values taken from one embedded JSON bundle. Top-level keys are read
 * by getters on this map. Each nested JSON object has its own NamedTranslationNode class, whose
 * name is that object's key and whose parent is this map. Those child nodes are created lazily
 * once and then reused. Every getter builds a new SimpleRequest and resolves it through
 * parseOrFallback on each read, so no text is cached and the alias getters parse again as well.
 */
package pl.dorlelor.square.lib.translations.settings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AuthorizationMethodChangeTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "settings.authorization_method_change"

    /**
     * Only "pl" is supplied. The keys of the nested objects ("tooltip", "actions", "dialog", the
     * two success objects and "failure") are the same strings the child classes below return as
     * their name.
     */
    override val translations = mapOf("pl" to """
        {
          "title": "Metoda autoryzacji",
          "description": "Wybraną opcję autoryzacji możesz wyłączyć tylko poprzez aktywację drugiej dostępnej metody.",
          "options_title": "Dostępne metody autoryzacji",
          "tooltip": {
            "title": "Opis dostępnych metod",
            "message_rich": "<b>Mobilna autoryzacja</b> - Autoryzujesz operacje szybko i łatwo wpisując kod PIN w naszej aplikacji mobilnej.<br><b>Kody SMS</b> - Autoryzujesz operacje poprzez wpisywanie otrzymanych na wskazany numer kodów SMS."
          },
          "actions": {
            "proceed": "Zatwierdź",
            "cancel": "Zrezygnuj",
            "retry": "Spróbuj ponownie",
            "go_to_settings": "Przejdź do ustawień"
          },
          "dialog": {
            "title": "Zmieniasz metodę autoryzacji",
            "message": "Upewnij się, czy nie masz żadnych transakcji oczekujących na potwierdzenie. Po zmianie metody autoryzacji niezrealizowane operacje zostaną odrzucone, będziesz musiał wykonać je ponownie.",
            "change": "Zmień",
            "cancel": "Anuluj"
          },
          "confirmation_message_pin":  "Podaj PIN, aby potwierdzić zmianę sposobu autoryzacji",
          "confirmation_message_sms": "Podaj kod SMS, aby potwierdzić zmianę sposobu autoryzacji",
          "success_authorization_method_sms": {
            "message": "Zmieniliśmy Twoją metodę autoryzacji operacji na Kody SMS",
            "info": "Od teraz będziesz uwierzytelniać operację poprzez kody SMS otrzymane na wskazany numer telefonu."
          },
          "success_authorization_method_mobile": {
            "message": "Zmieniliśmy Twoją metodę autoryzacji operacji na mobilną autoryzację",
            "info": "Od teraz będziesz uwierzytelniać operację poprzez wpisanie kodu PIN w naszej aplikacji mobilnej."
          },
          "failure": {
            "message": "Nie możemy wykonać Twojej operacji",
            "info": "Prosimy spróbuj ponownie"
          }
        }
    """.trimIndent())

    val title: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    val description: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

    val optionsTitle: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "options_title"))

    /**
     * Lazy, so at most one TooltipTranslations exists per map, and it is created on first read.
     */
    val tooltip : TooltipTranslations by lazy { TooltipTranslations(this) }

    class TooltipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "tooltip"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        /**
         * Unlike the other getters, this one takes a parser instead of always using
         * TranslationResolver. The default builds a new SegmentParser on each call. message_rich
         * is the only value in the bundle that carries inline <b> and <br> tags.
         */
        fun getMessageRich(parser: TranslationParser = SegmentParser()): RichText =
            parseOrFallback(parser, TranslationRequest.SimpleRequest(this, "message_rich"))

        /** The text the tooltip's dialog shows (message_rich), as the method change form hands it to its header. */
        fun toDialogData(): RichText = getMessageRich()
    }


    val actions : ActionsTranslations by lazy { ActionsTranslations(this) }

    /**
     * Labels for the flow's buttons. These keys sit under "actions", so "cancel" here resolves
     * apart from dialog's "cancel": "Zrezygnuj" versus "Anuluj".
     */
    class ActionsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "actions"

        val proceed: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))
        val cancel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))
        val goToSettings: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_settings"))
        /** The success result's retry button; no bundle holds it, the server's texts fill it. */
        val retry: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "retry"))
    }

    val dialog : DialogTranslations by lazy { DialogTranslations(this) }

    /**
     * Texts of the warning dialog shown before the switch. Its message says that pending
     * unconfirmed operations will be rejected once the method changes.
     */
    class DialogTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "dialog"

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        val change: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change"))
        val cancel: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "cancel"))
    }

    /**
     * Prompt shown when the change is confirmed with a PIN. confirmationMessageSms below is the
     * prompt for an SMS code.
     */
    val confirmationMessagePin: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirmation_message_pin"))

    val confirmationMessageSms: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirmation_message_sms"))

    /** The confirmation messages by authorization type. */
    val sms get() = confirmationMessageSms
    /**
     * Like sms above, a plain delegating getter, so each read repeats the parse of
     * confirmation_message_pin.
     */
    val pin get() = confirmationMessagePin

    val successSms : SuccessSmsTranslations by lazy { SuccessSmsTranslations(this) }

    /**
     * Result texts after switching to SMS codes. SuccessMobileTranslations has the same message
     * and info keys, but under a different node name.
     */
    class SuccessSmsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Equals the JSON object key. Because both success nodes use identical inner keys, this
         * name is the only thing that separates their lookups.
         */
        override val name: String = "success_authorization_method_sms"

        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))
        /** The result screen's title and text, as the authorization method mapper reads them. */
        val title get() = message
        /**
         * Delegates to info, so reading text and reading info give the same parse of the same key.
         */
        val text get() = info
    }

    val successMobile : SuccessMobileTranslations by lazy { SuccessMobileTranslations(this) }

    /**
     * Result texts after switching to mobile authorization. It follows the same pattern as
     * SuccessSmsTranslations.
     */
    class SuccessMobileTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Matches "success_authorization_method_mobile" in the bundle, which is what points
         * message and info at the mobile wording.
         */
        override val name: String = "success_authorization_method_mobile"

        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))
        /** The result screen's title and text, as the authorization method mapper reads them. */
        val title get() = message
        val text get() = info
    }


    val failure : FailureTranslations by lazy { FailureTranslations(this) }

    /**
     * Texts for when the change cannot be carried out. It has the same message, info, title and
     * text getters as the two success nodes.
     */
    class FailureTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "failure"

        val message: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
        val info: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))
        /** The result screen's title and text, as the authorization method mapper reads them. */
        val title get() = message
        /**
         * Same alias as in the success nodes: text reads info again on each access.
         */
        val text get() = info
    }
}
