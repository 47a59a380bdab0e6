package pl.dorlelor.square.lib.translations.insurance

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class InsuranceList(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name = "insurance.list"
    /**
     * Values for {{...}} placeholders come from the params map, whose keys must match the
     * placeholder names exactly; e.g. getVariant("Komfort") gives "Wariant: Komfort".
     */
    override val translations = mapOf("pl" to """{
  "header": "Ubezpieczenia",
  "insurances_caption": "Moje ubezpieczenia",
  "proposals_caption": "Dostępne ubezpieczenia",
  "description": "Chcesz zapoznać się z naszą ofertą ubezpieczeń? Znajdziesz ją na naszej stronie internetowej w zakładce Ubezpieczenia.",
  "check_offer": "Sprawdź ofertę",
  "available_insurances": "Dostępne ubezpieczenia",
  "buy_insurance": "Kup",
  "full_offer_text": "Chcesz poznać pełną ofertę naszych ubezpieczeń?",
  "full_offer_hidden_text": "Przyjdź do najbliższego oddziału banku lub skontaktuj się z naszą infolinią.",
  "full_offer_hidden_buttont": "Zadzwoń",
  "variant": "Wariant: {{text}}",
  "date": {
    "expires_soon": "Wygasa za: {{number}} dni",
    "protection_end_date": "Data zakończenia polisy: {{number}}"
  },
  "insurance_name" : {
    "account" : "{{insuranceName}} (Ubezpieczenie do rachunku {{productName}})",
    "card" : "{{insuranceName}} (Ubezpieczenie do karty {{productName}})",
    "credit" : "{{insuranceName}} (Ubezpieczenie do kredytu)"
  }
}""")

        /**
         * These labels take no params; nothing is cached, so each read resolves the text again.
         */
        val header: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "header"))
        val insurancesCaption: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "insurances_caption"))
        val proposalsCaption: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "proposals_caption"))
        val description: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "description"))
        val checkOffer: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "check_offer"))
        val fullOfferText: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "full_offer_text"))
        val fullOfferHiddenText: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "full_offer_hidden_text"))
        /**
         * The lookup uses the literal JSON key "full_offer_hidden_buttont"; the property name
         * differs, so a rename of either the key or this string alone breaks the lookup.
         */
        val fullOfferHiddenButton: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "full_offer_hidden_buttont"))
        val buyInsurance: RichText get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "buy_insurance"))
        fun getVariant(text: String) = TranslationResolver.parseOrFallback(SimpleRequest(this, "variant", mapOf("text" to createPlainText(text))))
        /**
         * The offer page the list opens and the helpline it calls: the common bundle's
         * insurance_offer_website and insurance_service_phone_number, which nothing else reads.
         */
        fun website() = TextValue { Translations.common.insuranceOfferWebsite }
        fun phoneNumber() = TextValue { Translations.common.insuranceServicePhoneNumber }

        /**
         * The texts under the names the list mapper reads: title = header, headerAction = check_offer (the button that
         * opens the offer page), insurancesTitle / proposalsTitle = the two section captions, buyButton = buy_insurance,
         * infoDescription / infoTerm / infoButton = the full-offer box's text, hidden text and button.
         */
        fun title() = header
        fun headerAction() = checkOffer
        fun insurancesTitle() = insurancesCaption
        fun proposalsTitle() = proposalsCaption
        fun buyButton() = buyInsurance
        fun infoDescription() = fullOfferText
        fun infoTerm() = fullOfferHiddenText
        fun infoButton() = fullOfferHiddenButton
        /** The motor and tourist rows' subtitle, which starts with the variant name: the variant line. */
        fun details(text: String) = getVariant(text)
        /** The policy dates (until = protection_end_date, daysLeft = expires_soon) and the row titles, as the item mapper reads them. */
        fun validity() = dateSection
        fun itemTitle() = insuranceNameSection

    /** A text the screen hands on as a plain string (an address, a number): value() is its text. */
    class TextValue(private val text: () -> RichText) {
        fun value(): String = text().text
    }

    class DateSection(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "date"
            // The count arrives as a string, so any formatting is the caller's;
            // getExpiresSoon("7") gives "Wygasa za: 7 dni".
            fun getExpiresSoon(number: String) = TranslationResolver.parseOrFallback(SimpleRequest(this, "expires_soon", mapOf("number" to createPlainText(number))))
            // The date fills a placeholder named {{number}}, so the caller passes it already
            // formatted as text.
            fun getProtectionEndDate(number: String) = TranslationResolver.parseOrFallback(SimpleRequest(this, "protection_end_date", mapOf("number" to createPlainText(number))))
            fun until(date: String) = getProtectionEndDate(date)
            fun daysLeft(number: String) = getExpiresSoon(number)
    }
    val dateSection by lazy { DateSection(this) }

    /**
     * "account" and "card" need both names, while "credit" has no {{productName}}; e.g.
     * getAccount("Ochrona", "Konto") gives "Ochrona (Ubezpieczenie do rachunku Konto)".
     */
    class InsuranceNameSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "insurance_name"
            fun getAccount(insuranceName: String, productName: String) = TranslationResolver.parseOrFallback(SimpleRequest(this, "account", mapOf("insuranceName" to createPlainText(insuranceName), "productName" to createPlainText(productName))))
            fun getCard(insuranceName: String, productName: String) = TranslationResolver.parseOrFallback(SimpleRequest(this, "card", mapOf("insuranceName" to createPlainText(insuranceName), "productName" to createPlainText(productName))))
            fun getCredit(insuranceName: String) = TranslationResolver.parseOrFallback(SimpleRequest(this, "credit", mapOf("insuranceName" to createPlainText(insuranceName))))
            /** The card, account and (credit) row titles under the item mapper's names; a row of no other type takes a title. */
            fun withCard(insuranceName: String, cardName: String) = getCard(insuranceName, cardName)
            fun withProduct(insuranceName: String, productName: String) = getAccount(insuranceName, productName)
            fun plain(insuranceName: String) = getCredit(insuranceName)
    }
    val insuranceNameSection by lazy { InsuranceNameSection(this) }
}
