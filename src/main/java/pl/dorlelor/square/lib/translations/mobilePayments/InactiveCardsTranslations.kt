package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Polish strings for choosing which card to add to a wallet service. Every key literal passed to
 * TranslationRequest.SimpleRequest below must match a key in the JSON under translations, so renaming a
 * JSON key means changing the matching string too.
 */
class InactiveCardsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "mobile_payments.inactive_cards"

    /**
     * Keyed by language code, and only "pl" is present. trimIndent strips the shared leading
     * indentation, leaving the raw string as plain JSON text.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "add_to": "Dodaj do",
              "description": {
                "APPLE_PAY": "Wybierz, która z Twoich kart ma zostać dodana do usługi Apple Pay lub zamów nową kartę wirtualną.",
                "GOOGLE_PAY": "Wybierz, która z Twoich kart ma zostać dodana do usługi Google Pay lub zamów nową kartę wirtualną."
              },
              "empty_card_list": {
                "credit_cards": "Obecnie nie posiadasz żadnych kart kredytowych, które mógłbyś dodać do usługi.",
                "debit_cards": "Obecnie nie posiadasz żadnych kart debetowych, które mógłbyś dodać do usługi."
              },
              "header": {
                "APPLE_PAY": "Dodaj kartę do usługi Apple Pay",
                "GOOGLE_PAY": "Dodaj kartę do usługi Google Pay"
              },
              "valid_thru": "Data ważności: {{date}}",
              "virtual_card": {
                "description_credit": "Zamów wirtualną kartę kredytową",
                "description_debit": "Zamów wirtualną kartę debetową",
                "order": "Zamów",
                "title": "Karta wirtualna"
              }
            }
        """.trimIndent()
    )

    /**
     * This is a getter, not a stored value, so the request is parsed again on every read.
     */
    val addTo: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "add_to"))

    /**
     * The "date" map key must equal the {{date}} placeholder in "valid_thru". The value goes
     * through createPlainText here, while the section translate functions take plain String params.
     */
    fun getValidThru(date: String): RichText = parseOrFallback(
        TranslationResolver, TranslationRequest.SimpleRequest(this, "valid_thru", mapOf("date" to createPlainText(date)))
    )

    /**
     * Built once, on first access, and reused for this instance. Its name must equal the JSON
     * object key "description".
     */
    val description by lazy { DescriptionSection(parent = this) }

    class DescriptionSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "description"

        /** The section's text for a key (the mobile payment type's name), called on the section class as the inactive card list does. */
        companion object {
            fun translate(section: DescriptionSection, key: String): RichText = section.translate(key)
        }

        /**
         * key is a raw key inside the "description" object, spelled as in the JSON, e.g.
         * "APPLE_PAY" or "GOOGLE_PAY". This uses RichTranslationParser, whereas the fixed-key
         * getters use TranslationResolver.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
            parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
    }

    val emptyCardList by lazy { EmptyCardListSection(parent = this) }

    class EmptyCardListSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "empty_card_list"

        val creditCards: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "credit_cards"))

        val debitCards: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "debit_cards"))
    }

    val header by lazy { HeaderSection(parent = this) }

    class HeaderSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "header"

        /** The section's text for a key (the mobile payment type's name), called on the section class as the inactive card list does. */
        companion object {
            fun translate(section: HeaderSection, key: String): RichText = section.translate(key)
        }

        /**
         * Same contract as DescriptionSection.translate, over the "header" object, which has the
         * same two keys.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText =
            parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
    }

    val virtualCard by lazy { VirtualCardSection(parent = this) }

    class VirtualCardSection(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "virtual_card"

        val descriptionCredit: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_credit"))

        val descriptionDebit: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description_debit"))

        val order: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "order"))

        val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    }
}
