/*
 * Exposes the Polish texts of the highways settings screens as typed RichText properties over one
 * embedded JSON document. The root map holds that JSON under the "pl" key, and each nested node
 * mirrors one JSON object: its name is that object's key, and its parent is the node that created
 * it. Child nodes are built lazily and then reused, while a text property calls parseOrFallback
 * again on every read, with a SimpleRequest naming its node and leaf key. Most texts go through
 * TranslationResolver, the two "_rich" descriptions through a parser the caller can choose, and
 * text() in the edit status node through RichTranslationParser with optional parameters.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HighwaysSettingsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Nested nodes reach this map, directly or through their parents, as the top of their parent
     * chain, so this name sits above every key read below.
     */
    override val name: String = "highways.settings"

    /**
     * by lazy builds the node on the first read of connectedAccount and returns that same instance
     * afterwards. The private delegate behind a plain getter is repeated for every child node in
     * this file.
     */
    private val _connectedAccount by lazy { ConnectedAccountTranslations(this) }
    val connectedAccount: ConnectedAccountTranslations get() = _connectedAccount

    private val _serviceStatus by lazy { ServiceStatusTranslations(this) }
    val serviceStatus: ServiceStatusTranslations get() = _serviceStatus

    private val _invoices by lazy { InvoicesTranslations(this) }
    val invoices: InvoicesTranslations get() = _invoices

    private val _complaints by lazy { ComplaintsTranslations(this) }
    val complaints: ComplaintsTranslations get() = _complaints

    private val _edit by lazy { EditTranslations(this) }
    val edit: EditTranslations get() = _edit
    /** The edit screens' texts, as the settings edit presenters read them (root().child()). */
    fun child() = edit

    /**
     * The map has one entry, "pl". Texts are found by nesting. For example, the edit account
     * success title sits at edit, account, success, title, and
     * EditAccountSuccessTranslations.title reaches it through nodes named edit, account and
     * success. Renaming a JSON object without renaming its node, or the reverse, separates the
     * two.
     */
    override val translations = mapOf("pl" to """{
  "title": "Autostrady",
  "connected_account": {
    "account_title": "Konto powiązane z usługą Autostrady",
    "account_description": "Z wybranego konta opłacisz przejazdy",
    "account_change_button": "Zmień"
  },
  "service_status": {
    "status_title": "Status usługi",
    "status_description": "Aktywna usługa pozwala Ci na bezpiecznie i szybkie płatności w trakcie korzystania z autostrad.",
    "status": {
      "active": "Aktywna",
      "inactive": "Nieaktywna",
      "deactivated": "Wyłączona"
    },
    "service_turn_off_button": "Wyłącz"
  },
  "invoices": {
    "invoices_title": "Faktury",
    "invoice_description_rich": "Aby otrzymać fakturę, skontaktuj się z Autopay korzystając z jednego z poniższych sposobów:<br><br>Napisz na adres kontakt@tolls.example podając swoje dane, takie jak nazwa firmy, adres do faktury, NIP (Numer Identyfikacji Podatkowej) oraz wszelkie inne niezbędne informacje.",
    "invoice_contact": "kontakt@tolls.example",
    "invoices_copy_button": "Skopiowano do schowka"
  },
  "complaints": {
    "complaints_title": "Reklamacje",
    "complaints_description_rich": "Reklamacje można składać:<br><br>a) w formie elektroniczej - za pomocą środków komunikacji elektronicznej (np. poprzez wiadmości e-mail na adres reklamacje@tolls.example,<br><br>b) ustnie - w kontakcie telefonicznym dzwoniąc do Biura Obsługi Klienta Autopay pod numerem telefonu +48 123 123 123"
  },
  "edit": {
    "confirm": "Zatwierdź",
    "cancel": "Zrezygnuj",
    "account": {
      "screen_title": "Powiązane konto",
      "header": "Konto powiązane z usługą Autostrady",
      "description": "Z wybranego konta opłacisz przejazdy",
      "change_button": "Zmień",
      "success": {
        "title": "Zmieniliśmy metodę płatności pomyślnie",
        "description": "Od teraz twoje przejazdy będą opłacane z nowego konta",
        "button_primary": "Przejdź do ustawień Autostrad",
        "button_secondary": "Przejdź do Autostrad"
      }
    },
    "status": {
      "screen_title": "Status usługi",
      "header": "Zmień status usługi",
      "description": "Pamiętaj! Nie opłacisz automatycznie przejazdu na autostradach w naszej aplikacji, jeśli wyłączysz usługę.",
      "ACTIVE": "Włącz",
      "INACTIVE": "Wyłącz",
      "success": {
        "title": "Usługa Autostrady została wyłączona",
        "description": "Aby skorzystać z wygodnych płatności za Autostrady, możesz ponownie aktywować usługę.",
        "button_primary": "Przejdź do pulpitu"
      }
    }
  }
}""")

    /**
     * Reads the top-level "title" key. The getter parses again on each access, so nothing is
     * cached in this class.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

    /**
     * The property names drop the "account_" prefix that the JSON keys carry. For example,
     * changeButton reads "account_change_button".
     */
    class ConnectedAccountTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "connected_account"

        val changeButton: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "account_change_button"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "account_description"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "account_title"))
    }

    class ComplaintsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "complaints"

        /**
         * The "_rich" text holds <br> markup, so this defaults to SegmentParser rather than
         * TranslationResolver. The default argument creates a new SegmentParser on each call, and
         * callers may pass another parser.
         */
        fun description(parser: TranslationParser = SegmentParser()): RichText = parser.parseOrFallback(SimpleRequest(this, "complaints_description_rich"))

        /**
         * A plain text with no markup, so it uses TranslationResolver, unlike description().
         */
        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "complaints_title"))
    }

    /**
     * confirm and cancel sit directly in the edit object, beside the account and status objects
     * that hold the texts of each edit screen.
     */
    class EditTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "edit"

        val cancel: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "cancel"))

        val confirm: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "confirm"))

        private val _account by lazy { EditAccountTranslations(this) }
        val account: EditAccountTranslations get() = _account

        private val _status by lazy { EditStatusTranslations(this) }
        val status: EditStatusTranslations get() = _status
        /** The account edit (child()) and the service status edit (section()), as their presenters read them. */
        fun child() = account
        fun section() = status

        /**
         * In the JSON, header, description and change_button repeat the connected_account texts
         * word for word, but they are separate entries, so editing one leaves the other unchanged.
         */
        class EditAccountTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "account"

            val description: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            val header: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))

            val screenTitle: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))

            /** The edit screen's title, as the presenter reads it. */
            fun toRichText(): RichText = screenTitle

            /** The section's header and hint, as the edit form model factory reads them. */
            val title: RichText get() = header
            val hint: RichText get() = description

            /**
             * Both success nodes are named "success". They resolve different objects only because
             * their parents differ: one is account and the other is status.
             */
            private val _success by lazy { EditAccountSuccessTranslations(this) }
            val success: EditAccountSuccessTranslations get() = _success

            /**
             * Has four texts, including buttonSecondary. The status success node has no secondary
             * button.
             */
            class EditAccountSuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "success"

                val buttonPrimary: RichText
                    get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "button_primary"))

                val buttonSecondary: RichText
                    get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "button_secondary"))

                val description: RichText
                    get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

                val title: RichText
                    get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
            }
        }

        class EditStatusTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status"

            /**
             * Reads any key under edit.status through RichTranslationParser and passes params with
             * the request. It is the only accessor for the "ACTIVE" and "INACTIVE" keys, for
             * example text("INACTIVE"). Keys are case-sensitive, so text("active") does not match
             * them. The lowercase status values live under service_status.status instead.
             */
            fun text(key: String, params: Map<String, String> = emptyMap()): RichText = RichTranslationParser.parseOrFallback(SimpleRequest(this, key, params))

            val description: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

            val header: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))

            val screenTitle: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "screen_title"))

            /** The edit screen's title, as the presenter reads it. */
            fun toRichText(): RichText = screenTitle

            /** The section's header, as the edit form model factory reads it. */
            val title: RichText get() = header

            private val _success by lazy { EditStatusSuccessTranslations(this) }
            val success: EditStatusSuccessTranslations get() = _success

            /**
             * Has only buttonPrimary, description and title, matching the three keys of
             * edit.status.success.
             */
            class EditStatusSuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
                override val name: String = "success"

                val buttonPrimary: RichText
                    get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "button_primary"))

                val description: RichText
                    get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))

                val title: RichText
                    get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))
            }
        }
    }

    /**
     * contact holds the address as a separate key, apart from the rich description that also
     * mentions it.
     */
    class InvoicesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "invoices"

        val contact: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "invoice_contact"))

        /**
         * Follows the same pattern as ComplaintsTranslations.description: the "_rich" text
         * contains <br> markup, and by default a new SegmentParser is created for each call.
         */
        fun description(parser: TranslationParser = SegmentParser()): RichText = parser.parseOrFallback(SimpleRequest(this, "invoice_description_rich"))

        /**
         * The key is "invoices_copy_button". Its JSON text is the confirmation shown after
         * copying, not a verb.
         */
        val copyButton: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "invoices_copy_button"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "invoices_title"))
    }

    /**
     * The property names drop the "status_" and "service_" prefixes that the keys carry. For
     * example, turnOffButton reads "service_turn_off_button".
     */
    class ServiceStatusTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "service_status"

        val description: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "status_description"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "status_title"))

        val turnOffButton: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "service_turn_off_button"))

        private val _status by lazy { ServiceStatusValuesTranslations(this) }
        val status: ServiceStatusValuesTranslations get() = _status

        /**
         * Sits one level deeper, at service_status, status. It shares the name "status" with
         * EditStatusTranslations, which is a different object because its parent is edit.
         */
        class ServiceStatusValuesTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status"

            val active: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "active"))
        }
    }
}
