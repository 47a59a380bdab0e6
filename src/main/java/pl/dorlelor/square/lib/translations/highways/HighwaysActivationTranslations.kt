/*
 * Defines the Polish texts of the highways activation screen as one nested JSON object and mirrors
 * that nesting with a tree of small node classes. The root map, named "highways.activation", holds
 * the JSON. Each section class is a NamedTranslationNode whose name equals the key of the JSON
 * object holding its entries, and whose parent is the node that created it. For example, the email
 * label is requested from a node named email, whose parent is contact_section, whose parent is
 * this root. Section nodes are created lazily, once per root instance, while every text property
 * resolves its key again on each read.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Only this root carries the JSON. The nested classes hold just a name and a parent, and those
 * names match the object keys that enclose their entries.
 */
class HighwaysActivationTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "highways.activation"

    /**
     * Sections are nested JSON objects. A new key inside a section also needs a property on the
     * matching nested class, and a new object needs a new class whose name is that object's key.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "screen_title": "Autostrady",
  "description_section": {
    "first_row_title": "Autostrady",
    "first_row_subtitle": "Usługa zapewnia bezpieczne i szybkie płatności w trakcie korzystania z autostrad.",
    "second_row_title": "Dlaczego warto?",
    "second_row_description": "W końcu nie musisz się martwić o kolejki na bramach, brak gotówki czy płatność kartą w okienku. Kierujesz się na specjalnie oznaczone bramki, zwalniasz lub zatrzymujesz się na chwilę, kamera weryfikuje Twój pojazd, płatność pobiera się automatycznie z Twojego konta, a Ty nic nie musisz potwierdzać w aplikacji.",
    "infotip": "Usługa jest całkowicie bezpłatna. Nie pobierzemy dodatkowych opłat za jej włączenie."
  },
  "account_section": {
    "header": "Konto powiązane z usługą Autostrady",
    "description": "Z wybranego konta opłacisz przejazdy",
    "source_account_error_message": "Nie możesz aktywować usługi BLIK, ponieważ nie masz konta PLN."
  },
  "contact_section": {
    "header": "Dane kontaktowe",
    "description": "Uzupełnij dane kontaktowe, które posłużą do rejestracji konta",
    "email": {
      "label": "Email",
      "error_invalid_email": "Upewnij się, że mejl jest prawidłowy"
    },
    "phone": {
      "label": "Numer telefonu"
    }
  },
  "shortcut_section": {
    "header": "Szybkie skróty",
    "description": "Chcesz mieć szybki dostęp do usługi Autostrady?",
    "checkbox": "Dodaj szybki skrót do usługi Autostrady"
  },
  "agreements_section": {
    "header": "Zaakceptuj regulamin",
    "description": "Możemy włączyć dla Ciebie usługę Autostrady, dopiero gdy zaakceptujesz jej regulamin.",
    "select_all": "Zaznacz wszystkie zgody"
  },
  "buttons": {
    "confirm": "Dalej"
  },
  "agreement": {
    "title": "Aktywacja usługi"
  },
  "success": {
    "title": "Usługa Autostrady została aktywowana w Przykładowej Firmie",
    "description": "Dodaj swój pojazd, aby rozpocząć korzystanie z automatycznych płatności za przejazdy na autostradach.",
    "button": "Przejdź do usługi"
  }
}
""",
    )

    /**
     * screen_title sits at the top level of the JSON, so it is requested with the root itself as
     * context, not through a section node.
     */
    val screenTitle
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "screen_title"))

    /**
     * With by lazy, the section node is built on first access and the same instance is returned
     * afterwards. Kotlin's default lazy mode is synchronized, so concurrent first reads still
     * share one instance.
     */
    val descriptionSection by lazy { DescriptionSectionTranslations(this) }

    val accountSection by lazy { AccountSectionTranslations(this) }

    val contactSection by lazy { ContactSectionTranslations(this) }

    val shortcutSection by lazy { ShortcutSectionTranslations(this) }

    val agreementsSection by lazy { AgreementsSectionTranslations(this) }

    /**
     * The property name buttonsSection differs from the node name, which stays "buttons" to match
     * the JSON key.
     */
    val buttonsSection by lazy { ButtonsTranslations(this) }

    private val agreementSection by lazy { AgreementTranslations(this) }

    val successSection by lazy { SuccessTranslations(this) }

    /**
     * The name must equal the description_section key, because all five properties request keys
     * that sit directly inside that object.
     */
    class DescriptionSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "description_section"

        val firstRowTitle
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "first_row_title"))

        val firstRowSubtitle
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "first_row_subtitle"))

        val secondRowTitle
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "second_row_title"))

        val secondRowDescription
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "second_row_description"))

        val infotip
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "infotip"))
    }

    /**
     * header and description appear under several sections. They stay apart because each request
     * passes its own section node as context, not the root.
     */
    class AccountSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "account_section"

        val header
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val description
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val sourceAccountErrorMessage
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "source_account_error_message"))
    }

    /**
     * This section holds two plain keys and two nested objects, email and phone, so it is both a
     * text source and a parent node.
     */
    class ContactSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "contact_section"

        val header
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val description
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        /**
         * The email object sits one level deeper in the JSON, so its node takes this contact
         * section node as parent, which places it under contact_section rather than beside it.
         */
        val emailSection by lazy { EmailTranslations(this) }

        class EmailTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "email"

            val label
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "label"))

            val errorInvalidEmail
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error_invalid_email"))
        }

        /**
         * The phone node, like the email node, is parented to this section and is built only on
         * its first access.
         */
        val phoneSection by lazy { PhoneTranslations(this) }

        /**
         * Both nested nodes expose a property named label. Each one reads its own entry because
         * the request context differs.
         */
        class PhoneTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "phone"

            val label
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "label"))
        }
    }

    /**
     * The name matches the shortcut_section key. checkbox reads the text for the shortcut option
     * in that section.
     */
    class ShortcutSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "shortcut_section"

        val header
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val description
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val checkbox
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "checkbox"))
    }

    /**
     * The name matches the agreements_section key. selectAll reads the select_all entry inside
     * that object.
     */
    class AgreementsSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "agreements_section"

        val header
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val description
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val selectAll
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "select_all"))
    }

    /**
     * The single confirm text lives inside the buttons object, so it needs its own node rather
     * than a top-level request.
     */
    class ButtonsTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "buttons"

        val confirm
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "confirm"))
    }

    class AgreementTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "agreement"
    }

    /**
     * These are the texts shown after activation succeeds. They are kept apart from the
     * add-vehicle success texts, which live in the highways.add_vehicle map.
     */
    class SuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "success"

        val title
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

        val description
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val button
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))
    }
}
