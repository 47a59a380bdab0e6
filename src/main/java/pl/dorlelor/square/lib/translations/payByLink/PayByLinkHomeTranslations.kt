package pl.dorlelor.square.lib.translations.payByLink

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/** key: pay_by_link.home   Translations for PayByLinkHome feature */
class PayByLinkHomeTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * This name is the map's identity when resolving entries, so the nested keys below are looked
     * up under it.
     */
    override val name: String = "pay_by_link.home"

    /** Translations for PayByLinkHome feature */
    override val translations: Map<String, String> =
        mapOf(
            "pl" to """{
  "error": {
    "title": "Nie udało nam się zrealizować Twojej transakcji.",
    "info": {
      "default": "Wykonaj ją ponownie.",
      "insufficient_funds_on_accounts": "Kwota transakcji przekracza dostępne środki na koncie.",
      "transaction_limit_exceeded": "Aby dowiedzieć się więcej, skontaktuj się z infolinią +48 100 200 300 (za połączenie zapłacisz wg stawek swojego operatora)."
    }
  },
  "success": "Wykonaliśmy Twoją transakcję na kwotę {{amount}}."
}"""
        )

    /** key: error   Translations pay_by_link.home.error */
    class ErrorTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        // This matches the "error" object. Its "info" child adds one more level of nesting.
        override val name: String = "error"

        /** key: info   Translations pay_by_link.home.error.info */
        class InfoTranslations(override val parent: TranslationNode) : NamedTranslationNode {

            /**
             * This matches "error.info", so the full path is error, info, then the leaf key.
             */
            override val name: String = "info"

            /** "Wykonaj ją ponownie." */
            val default: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "default"))

            /** "Kwota transakcji przekracza dostępne środki na koncie." */
            val insufficientFundsOnAccounts: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "insufficient_funds_on_accounts"))

            /** "Aby dowiedzieć się więcej, skontaktuj się z infolinią (za połączenie zapłacisz wg stawek swojego operatora)." */
            val transactionLimitExceeded: RichText
                get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "transaction_limit_exceeded"))

            /** The reasons under the names the authorization mapper reads. */
            val generic get() = default
            val insufficientFunds get() = insufficientFundsOnAccounts
            val limitExceeded get() = transactionLimitExceeded

        }

        // Built once, on first access of info.
        private val infoLazy = lazy { InfoTranslations(this) }

        /** @see InfoTranslations   key: info   Translations pay_by_link.home.error.info */
        val info: InfoTranslations by infoLazy

        /** "Nie udało nam się zrealizować Twojej transakcji." */
        val title: RichText
            get() = TranslationResolver.parseOrFallback(SimpleRequest(this, "title"))

        /** The failure's title and reasons under the names the authorization mapper reads. */
        val detailsFailure get() = title
        val failureReasons get() = info

    }

    /**
     * Built once, on first access of error.
     */
    private val errorLazy = lazy { ErrorTranslations(this) }

    /** @see ErrorTranslations   key: error   Translations pay_by_link.home.error */
    val error: ErrorTranslations by errorLazy

    /** The error texts and the success message under the names the authorization mapper reads. */
    val failures get() = error
    fun paymentAccepted(amount: RichText) = formatSuccess(amount)

    /**
     * The map key must equal the "{{amount}}" placeholder in "success". If it doesn't, the amount
     * is dropped and the sentence renders without it.
     */
    fun formatSuccess(
        amount: RichText
    ) = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
            this,
            "success",
            mapOf(
                "amount" to amount
            )
        )
    )

}
