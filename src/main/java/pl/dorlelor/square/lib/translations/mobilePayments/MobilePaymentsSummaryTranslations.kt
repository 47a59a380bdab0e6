/*
 * Holds the Polish texts for a mobile payments summary screen as one JSON document and serves each
 * text through a getter that returns RichText. The root is a TranslationMap named
 * mobile_payments.summary. Each nested JSON object has a matching NamedTranslationNode class whose
 * name equals that object's key and whose parent is the enclosing node, so the parent chain
 * mirrors the JSON nesting. Every getter builds a TranslationRequest.SimpleRequest with its own
 * node as context and a leaf key, then hands it to TranslationResolver.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.mobilePayments

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

//[pl-only]
class MobilePaymentsSummaryTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Name of the root node of this tree; every nested node reaches it through its parent
     * references.
     */
    override val name = "mobile_payments.summary"
    override val translations = mapOf(
        "pl" to """{
  "screen_title": "Płatności mobilne",
  "summary_section": {
    "title": "Podsumowanie",
    "card_type": {
      "title": "Wybrany typ karty",
      "debit": "Karta debetowa wirtualna",
      "credit": "Karta kredytowa wirtualna"
    },
    "credit_agreement": "Umowa do karty kredytowej",
    "account_to": "Konto do powiązania z kartą",
    "info_tip": {
      "google_pay": "Telefon komórkowy z zainstalowaną na nim kartą Google Pay pełni rolę${'\u00a0'}karty płatniczej. W przypadku stwierdzenia utraty, przywłaszczenia, kradzieży, nieuprawnionego użycia bądź dostępu do telefonu komórkowego, niezwłocznie zgłoś ten fakt do Banku celem zastrzeżenia karty.",
      "apple_pay": "Telefon komórkowy z zainstalowaną na nim kartą Apple Pay pełni rolę${'\u00a0'}karty płatniczej. \nW przypadku stwierdzenia utraty, przywłaszczenia, kradzieży, nieuprawnionego użycia bądź dostępu do telefonu komórkowego, niezwłocznie zgłoś ten fakt do Banku celem zastrzeżenia karty. "
    },
    "about_button": {
      "google_pay": "Więcej o Google Pay",
      "apple_pay": "Więcej o Apple Pay"
    }
  },
  "next_button": "Dalej",
  "resign_button": "Zrezygnuj",
  "about_web_address": {
    "google_pay": "https://pay.google.com/intl/pl_pl/about/",
    "apple_pay": "https://www.apple.com/pl/apple-pay"
  }
}"""
    )

    /**
     * Płatności mobilne
     */
    fun getScreenTitle(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "screen_title"))

    /**
     * Created once on first access under Kotlin's default synchronized lazy mode, then shared;
     * passing this makes the root its parent.
     */
    val summarySection by lazy { SummarySectionTranslations(this) }

    /**
     * Mirrors the summary_section object: its own getters read the title, credit_agreement and
     * account_to leaves, while card_type, info_tip and about_button each get a nested node.
     */
    class SummarySectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "summary_section"

        /**
         * Podsumowanie
         */
        fun getTitle(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "title"))

        /**
         * This node and its parent both ask for the key title; the two are told apart only by the
         * node passed as context.
         */
        val cardType by lazy { CardTypeTranslations(this) }

        /**
         * Covers the card_type object: a heading plus the debit and credit labels, which differ
         * only in the key passed.
         */
        class CardTypeTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "card_type"

            /**
             * Wybrany typ karty
             */
            fun getTitle(): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "title"))


            /**
             * Karta debetowa wirtualna
             */
            fun getDebit(): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "debit"))

            /**
             * Karta kredytowa wirtualna
             */
            fun getCredit(): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "credit"))
        }

        /**
         * Umowa do karty kredytowej
         */
        fun getCreditAgreement(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "credit_agreement"))

        /**
         * Konto do powiązania z kartą
         */
        fun getAccountTo(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "account_to"))

        val infoTip by lazy { InfoTipTranslations(this) }

        /**
         * The apple_pay text has a \n escape before its second sentence and a trailing space,
         * while the google_pay text has neither, so only the apple_pay text can render on two
         * lines.
         */
        class InfoTipTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "info_tip"

            /**
             * Telefon komórkowy z zainstalowaną na nim kartą Google Pay pełni rolę karty płatniczej. W przypadku stwierdzenia utraty, przywłaszczenia, kradzieży, nieuprawnionego użycia bądź dostępu do telefonu komórkowego, niezwłocznie zgłoś ten fakt do Banku celem zastrzeżenia karty.
             */
            fun getGooglePay(): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "google_pay"))

            /**
             * Telefon komórkowy z zainstalowaną na nim kartą Apple Pay pełni rolę karty płatniczej.
            W przypadku stwierdzenia utraty, przywłaszczenia, kradzieży, nieuprawnionego użycia bądź dostępu do telefonu komórkowego, niezwłocznie zgłoś ten fakt do Banku celem zastrzeżenia karty.
             */
            fun getApplePay(): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "apple_pay"))
        }

        /**
         * The keys google_pay and apple_pay also appear under info_tip and about_web_address, so
         * which text comes back depends on the node used as context.
         */
        val aboutButton by lazy { AboutButtonTranslations(this) }

        class AboutButtonTranslations(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "about_button"

            /**
             * Więcej o Google Pay
             */
            fun getGooglePay(): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "google_pay"))

            /**
             * Więcej o Apple Pay
             */
            fun getApplePay(): RichText =
                TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "apple_pay"))
        }
    }

    /**
     * Dalej
     */
    fun getNextButton(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "next_button"))

    /**
     * Zrezygnuj
     */
    fun getResignButton(): RichText =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "resign_button"))

    /**
     * Built from the root rather than from summary_section because about_web_address is a
     * top-level JSON object.
     */
    val aboutWebAddress by lazy { AboutWebAddressTranslations(this) }

    /**
     * Web addresses come back as RichText through the same resolver path as the labels, not as a
     * URI type.
     */
    class AboutWebAddressTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "about_web_address"

        /**
         * https://pay.google.com/intl/pl_pl/about/
         */
        fun getGooglePay(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "google_pay"))

        /**
         * https://www.apple.com/pl/apple-pay
         */
        fun getApplePay(): RichText =
            TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "apple_pay"))
    }
}
