/*
 * Holds the Polish texts of the BLIK blocked-numbers screen as one JSON document and exposes each
 * text as a Kotlin property. The map is registered as "blik.blocked_numbers" under its parent
 * node. Each nested section class is a NamedTranslationNode whose name matches a JSON object key,
 * and each section's parent is this map. Every text getter builds a
 * TranslationRequest.SimpleRequest from its own node and a key, then passes that request with
 * TranslationResolver to parseOrFallback. The section objects are created lazily once, but the
 * getters have no backing field, so each read runs the lookup again.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.common.util.asPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BlockedNumbersTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name = "blik.blocked_numbers"

    /**
     * "pl" is the only language key, so the map holds no other locale. Each key literal passed by
     * a getter below must keep the same spelling as its entry here. If a key is renamed on only
     * one side, that getter's request names a key this JSON no longer contains.
     */
    override val translations = mapOf("pl" to """{
  "title": "Zablokowane numery",
  "info_section": {
    "header": "Czym jest blokowanie numeru?",
    "description": "Zablokowani nadawcy nie mogą wysłać do Ciebie próśb o przelew. Nadawcę możesz zablokować na kilka sposobów: wybierz numer z książki kontaktów, wpisz numer poniżej lub zablokuj nadawcę po tym jak odrzucisz jego prośbę o przelew."
  },
  "phones_section": {
    "header": "Dodaj numer do zablokowania",
    "input_hint": "Numer telefonu",
    "input_open_receiver_accessibility": "Wybierz odbiorcę",
    "error_number_already_blocked": "Numer telefonu jest już na liście zablokowanych numerów.",
    "error_own_number": "Numer, który chcesz zablokować jest przypisany do Ciebie.",
    "list_header": "Zablokowane numery",
    "list_header_button": "Wyczyść",
    "list_item_delete": "Usuń",
    "empty_state": "Nie masz jeszcze żadnych zablokowanych numerów."
  },
  "buttons_section": {
    "confirm": "Zatwierdź"
  },
  "success": {
    "message": "Zaktualizowaliśmy Twoją listę zablokowanych numerów",
    "blocked_numbers": "Zablokowane numery",
    "blik_settings": "Przejdź do ustawień BLIKA"
  },
  "error": {
    "try_again": "Spróbuj ponownie",
    "blik_settings": "Przejdź do ustawień BLIKA"
  },
  "recipients_picker": {
    "title": "Dodaj numery do zablokowania ({{text}})"
  }
}""")

    /**
     * The nested classes are not inner classes, so they cannot reach the outer map on their own.
     * The map therefore passes itself in as parent when it builds each section.
     */
    class ButtonsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "buttons_section"
        val confirm get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirm"))
    }

    class ErrorSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "error"
    }


    class InfoSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "info_section"
        val description get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
        val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
    }

    class PhonesSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "phones_section"
        val emptyState get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "empty_state"))
        val errorNumberAlreadyBlocked get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_number_already_blocked"))
        val errorOwnNumber get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "error_own_number"))
        val header get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
        val inputHint get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "input_hint"))
        val inputOpenReceiverAccessibility get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "input_open_receiver_accessibility"))
        val listHeader get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "list_header"))
        val listHeaderButton get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "list_header_button"))
        val listItemDelete get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "list_item_delete"))
    }

    class RecipientsPicker(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "recipients_picker"
        /**
         * The argument becomes the value of the "text" placeholder after going through
         * asPlainText. For example, getTitle("3") sends the key "title" with the map text ->
         * "3".asPlainText(). That value matches the {{text}} slot in the template "Dodaj numery do
         * zablokowania ({{text}})".
         */
        fun getTitle(text: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(this, "title", mapOf("text" to text.toString().asPlainText()))
        )
    }

    class SuccessSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "success"
        val blikSettings get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "blik_settings"))
        val blockedNumbers get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "blocked_numbers"))
        val message get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
    }

    
    /**
     * Each section is built by lazy on first access and then reused for the lifetime of this map
     * instance. Because this map is passed as the parent, every section's parent chain leads back
     * to "blik.blocked_numbers".
     */
    private val errorSection by lazy { ErrorSection(this) }
    val infoSection by lazy { InfoSection(this) }
    val phonesSection by lazy { PhonesSection(this) }
    val recipientsPicker by lazy { RecipientsPicker(this) }
    val successSection by lazy { SuccessSection(this) }
    val buttonsSection by lazy { ButtonsSection(this) }
    /**
     * This request names the map itself as the node, which puts it at the same level as the root
     * "title" key in the JSON. It is separate from recipients_picker's title, which takes a
     * placeholder.
     */
    val title get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
}
