/*
 * Serves the card limit-change screen's texts. They are Polish strings in JSON, read through
 * getters that each send the node they belong to and a key to TranslationResolver.parseOrFallback
 * and get back a RichText. Nested node classes stand for the JSON sub-objects: each takes this map
 * as parent and a name equal to its object's key, and is built once on first access. Getters do
 * not cache, so every read resolves again. Alias properties expose the same texts under second
 * names, and some set JVM getter names so they do not clash with the matching get methods.
 */
package pl.dorlelor.square.lib.translations.card

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ChangeLimitsTranslations internal constructor(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "card.change_limits"

    /**
     * The JSON sits in a raw string, so the \n in the description stays as a backslash and an n,
     * which is the JSON escape rather than Kotlin's, and trimIndent strips the shared indentation.
     * Every key the getters request must exist here at the same nesting: for example, getProceed
     * on the buttons node asks for proceed, which sits inside buttons.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "header": "Ustawienia dziennych limitów karty",
              "description": "Zmień limity dla płatności kartą oraz wypłat w bankomatach dla karty o numerze\n{{card}}",
              "labels": {
                "card_payments": "Obecny limit płatności kartą",
                "atm_withdrawals": "Obecny limit wypłat w bankomatach"
              },
              "inputs": {
                "card_payments": "Nowy limit płatności kartą",
                "atm_withdrawals": "Nowy limit wypłat w bankomatach"
              },
              "buttons": {
                "proceed": "Zatwierdź"
              },
              "success_result": {
                "title": "Zmieniliśmy Twoje dzienne limity transakcji",
                "card_payments": "Nowy limit płatności kartą",
                "atm_withdrawals": "Nowy limit wypłat w bankomatach",
                "go_to_card": "Przejdź do karty",
                "go_to_dashboard": "Przejdź do pulpitu"
              },
              "error_result": {
                "title": "Nie możemy wykonać Twojej operacji",
                "message": "Prosimy spróbuj ponownie.",
                "go_to_card": "Spróbuj ponownie",
                "go_to_dashboard": "Przejdź do pulpitu"
              }
            }
        """.trimIndent()
    )

    // Fills the {{card}} placeholder of the description
    fun getDescription(card: String): RichText {
        // The argument map's key "card" must equal the placeholder name in {{card}}. For
        // getDescription("1234") the request carries this map, the key description and card →
        // 1234.
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description", mapOf("card" to card)))
    }

    /**
     * lazy builds each nested node on the first read and returns that same instance afterwards,
     * with Kotlin's default synchronized initialisation.
     */
    val buttons by lazy { Buttons(this) }

    val errorResult by lazy { ErrorResult(this) }

    val inputs by lazy { Inputs(this) }

    val labels by lazy { Labels(this) }

    val successResult by lazy { SuccessResult(this) }

    /** The change-limits screen's texts under the names its screen factory reads. */
    @get:JvmName("headerText")
    val header get() = getHeader()
    /**
     * Same result as getDescription, and the card text is resolved again on each call.
     */
    fun description(card: String) = getDescription(card)
    /**
     * These aliases return the lazily built nodes themselves, so reading them creates no new
     * nodes.
     */
    val currentLimits get() = labels
    val currentLimitsResult get() = errorResult
    val changedLimitsResult get() = successResult

    fun getHeader(): RichText {
        return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    }

    /**
     * Node for the buttons object. invoke returns the node itself, so buttons() and buttons yield
     * the same instance.
     */
    class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "buttons"
        /**
         * Without the JVM name, proceed's getter would compile to getProceed() and clash with the
         * method below. The same holds for every other getter in this file that sets a JVM name.
         */
        @get:JvmName("proceedText")
        val proceed get() = getProceed()

        fun getProceed(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proceed"))
        }
    }

    /**
     * Node for the error_result object, whose four texts are requested by key relative to this
     * node.
     */
    class ErrorResult(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "error_result"
        /** The result's texts under the names the change-limits form factory reads. */
        @get:JvmName("titleText")
        val title get() = getTitle()
        @get:JvmName("messageText")
        val message get() = getMessage()
        /**
         * cardButton reads go_to_card and reloadButton reads go_to_dashboard. Their getters,
         * getCardButton and getReloadButton, clash with no method, so no JVM name is set.
         */
        val cardButton get() = getGoToCard()
        val reloadButton get() = getGoToDashboard()

        fun getGoToCard(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_card"))
        }

        fun getGoToDashboard(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_dashboard"))
        }

        fun getMessage(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
        }

        fun getTitle(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        }
    }

    /**
     * Node for the inputs object. Inputs, Labels and SuccessResult all request the keys
     * card_payments and atm_withdrawals, so which text comes back depends only on the node passed
     * in the request.
     */
    class Inputs(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "inputs"
        /** The new limits' input labels under the names the change-limits form reads. */
        val cardPaymentsLabel get() = getCardPayments()
        /**
         * Like cardPaymentsLabel, this needs no JVM name, since getAtmWithdrawalsLabel differs
         * from getAtmWithdrawals.
         */
        val atmWithdrawalsLabel get() = getAtmWithdrawals()

        fun getAtmWithdrawals(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "atm_withdrawals"))
        }

        fun getCardPayments(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_payments"))
        }
    }

    /**
     * Node for the labels object, which holds the current limits' texts.
     */
    class Labels(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "labels"
        @get:JvmName("cardPaymentsText")
        val cardPayments get() = getCardPayments()
        @get:JvmName("atmWithdrawalsText")
        val atmWithdrawals get() = getAtmWithdrawals()

        fun getAtmWithdrawals(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "atm_withdrawals"))
        }

        fun getCardPayments(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_payments"))
        }
    }

    /**
     * Node for the success_result object, which holds the new limits' texts and the texts of two
     * buttons.
     */
    class SuccessResult(override val parent: TranslationNode) : NamedTranslationNode {

        override val name: String = "success_result"
        /** The result's texts under the names the change-limits form factory reads. */
        @get:JvmName("titleText")
        val title get() = getTitle()
        @get:JvmName("cardPaymentsText")
        val cardPayments get() = getCardPayments()
        @get:JvmName("atmWithdrawalsText")
        val atmWithdrawals get() = getAtmWithdrawals()
        val cardButton get() = getGoToCard()
        val reloadButton get() = getGoToDashboard()

        fun getAtmWithdrawals(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "atm_withdrawals"))
        }

        fun getCardPayments(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "card_payments"))
        }

        fun getGoToCard(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_card"))
        }

        fun getGoToDashboard(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "go_to_dashboard"))
        }

        fun getTitle(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        }
    }
}
