/*
 * Supplies the Polish texts of the result screen shown after an interest-rate-increase request,
 * split into a success group and a failure group under this map. Each group is built lazily with
 * this map as parent and resolves its keys through parseOrFallback with TranslationResolver. The
 * success info text also takes the interest value for its {{interest}} placeholder. The map and
 * both groups return themselves from invoke, so a caller can read them with or without call
 * parentheses.
 */
package pl.dorlelor.square.lib.translations.interestRateIncrease

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ResultInfo(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this

    override val name: String = "interest_rate_increase.result_info"

    /**
     * Built on first access and reused afterwards, like failure below.
     */
    val success by lazy { Success(this) }

    val failure by lazy { Failure(this) }

    /**
     * Group: success
     */
    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "success"

        /** The texts under the names the result screens read: the message as the title, the info (with the interest) as the message. */
        fun title(): RichText = message()
        /**
         * With an argument, this overload of message reads key info, not message, so the two
         * message methods return different texts.
         */
        fun message(interest: String): RichText = interestInfo(interest)
        fun productButton(): RichText = goToAccount()
        fun closeButton(): RichText = goToDashboard()

        fun message(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        /**
         * The interest string fills {{interest}} as given; the text adds no percent sign after it,
         * so the caller supplies any unit.
         */
        fun interestInfo(interest: String): RichText = parseOrFallback(
            TranslationResolver, TranslationRequest.SimpleRequest(this, "info", mapOf(
                "interest" to createPlainText(interest.toString())
            ))
        )

        fun goToAccount(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_account"))

        fun goToDashboard(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_to_dashboard"))
    }

    /**
     * Group: failure
     */
    class Failure(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "failure"

        /** The texts under the names the result screens read: the message as the title; the first button (go back) leads to the product list. */
        fun title(): RichText = message()
        fun productListButton(): RichText = goBackButton()

        /**
         * Uses the same key name as Success.message but resolves under the failure group, so the
         * text differs.
         */
        fun message(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))

        fun info(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "info"))

        fun goBackButton(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "go_back"))
    }

    /**
     * Only a pl entry exists; the success and failure objects match the group names.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "success": {
    "message": "Przyjęliśmy dyspozycję podwyższenia oprocentowania Twojego konta oszczędnościowego.",
    "info": "Od jutra do końca okresu promocyjnego oprocentowanie na Twoim koncie to {{interest}}.",
    "go_to_account": "Szczegóły konta",
    "go_to_dashboard": "Przejdź do pulpitu"
  },
  "failure": {
    "message": "Nie podwyższyliśmy oprocentowania Twojego konta oszczędnościowego.",
    "info": "Spróbuj ponownie.",
    "go_back": "Spróbuj ponownie",
    "go_to_dashboard": "Przejdź do pulpitu"
  }
}
"""
    )
}
