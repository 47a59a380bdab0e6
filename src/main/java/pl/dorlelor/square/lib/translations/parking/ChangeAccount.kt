/*
 * Holds the Polish ("pl") texts for changing the account linked to the parking service as one JSON
 * string, and exposes typed RichText getters for some of its keys. Nested node classes mirror the
 * JSON objects: each takes this map as its parent and has a name equal to its object's key. Each
 * getter sends a SimpleRequest for its own key through parseOrFallback with TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ChangeAccount(override val parent: TranslationNode) : TranslationMap {
    /**
     * The invoke operator returns the same instance, so changeAccount() and changeAccount give the
     * same object at a call site.
     */
    operator fun invoke() = this
    override val name = "parking.change_account"

    /**
     * Lazy delegates build each child node on its first read and return that same instance
     * afterwards. Kotlin's default lazy mode synchronizes that first build across threads.
     */
    val accountPicker by lazy { AccountPicker(this) }
    private val success by lazy { Success(this) }
    private val error by lazy { Error(this) }
    val successChangeAccount by lazy { SuccessChangeAccount(this) }
    val errorChangeAccount by lazy { ErrorChangeAccount(this) }

    /**
     * The map has a single entry, keyed "pl". trimIndent drops the blank first line after the
     * opening quotes. The braces start at column zero, so no indentation is stripped, and the text
     * ends at the closing brace with no trailing newline.
     */
    override val translations = mapOf(
        "pl" to """
{
  "account_picker": {
    "account_section_body": "Możesz zmienić konto powiązane z usługą. Z tego rachunku będziemy pobierać opłaty za parkowanie.",
    "account_section_button_create": "Otwórz konto",
    "account_section_title": "Konto do powiązania z usługą Parkingi",
    "account_section_empty_body": "Nie możesz aktywować usługi Parkingi. Nie masz konta w PLN.",
    "account_section_empty_body_noble":  "Nie możesz aktywować usługi Parkingi. Nie masz konta w PLN. Konto możesz założyć w jednym z naszych oddziałów.",
    "account_section_empty_title": "Wybierz konto",
    "cancel": "Anuluj",
    "proceed": "Zatwierdź",
    "title": "Powiązane konto"
  },
  "success": {
    "title": "Aktywowaliśmy usługę Parkingi",
    "description": "Możesz teraz sprawnie zaparkować.",
    "go_to_tickets": "Przejdź do usługi"
  },
  "error": {
    "title": "Nie aktywowaliśmy usługi Parkingi",
    "description": "Przepraszamy, nie udało nam się aktywować usługi Parkingi.Spróbuj aktywować usługę później.",
    "try_again": "Spróbuj ponownie",
    "go_to_dashboard": "Przejdź do pulpitu"
  },
  "success_change_account": {
    "title": "Powiązaliśmy nowy rachunek z usługą.",
    "description": "Opłaty za parkingi będziemy pobierać z wybranego przez Ciebie rachunku.",
    "go_to_settings": "Przejdź do Ustawień"
  },
  "error_change_account": {
    "title": "Nie możemy wykonać tej operacji.",
    "go_to_settings": "Przejdź do Ustawień"
  }
}""".trimIndent()
    )

    /**
     * The node name matches the "account_picker" key. Each getter passes this node, whose parent
     * is ChangeAccount, together with a key from inside that object.
     */
    class AccountPicker(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "account_picker"

        // These are computed getters, not stored values. Every read builds a new SimpleRequest and
        // calls parseOrFallback again, with no caching at this level.
        val accountSectionBody: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_body"))
        val accountSectionTitle: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "account_section_title"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * Success and Error are held in private lazy fields of ChangeAccount, so callers reach them
     * only by constructing them directly. Neither class declares a getter.
     */
    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name = "success"
    }

    class Error(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "error"
    }

    /**
     * The getter keys match the three keys of the "success_change_account" JSON object.
     */
    class SuccessChangeAccount(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "success_change_account"

        val description: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val goToSettings: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_settings"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }

    /**
     * The "error_change_account" JSON object has only title and go_to_settings, so this node has
     * no description getter.
     */
    class ErrorChangeAccount(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "error_change_account"

        val goToSettings: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_settings"))
        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
