/*
 * Supplies the Polish texts for a six-step finance onboarding and its finish button. The texts are
 * stored as one JSON document. Each nested step class is a NamedTranslationNode whose name
 * ("step_1" to "step_6") matches a top-level JSON object. Its getters build a
 * TranslationRequest.SimpleRequest from the node and a key, then resolve it through
 * parseOrFallback with TranslationResolver. Step objects are created lazily and cached, but every
 * text getter runs a fresh request on each read. The alias properties expose the same objects and
 * texts under a second set of names.
 */
package pl.dorlelor.square.lib.translations.instantOnboarding

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The parent given here links this map into a larger translation tree. This instance is in turn
 * passed as the parent of every step it creates.
 */
class FinanceTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * Keyed by language code, with a single "pl" entry. Its top-level keys are the six step names
     * plus "button_finish", and each step object holds "title", "text_1" and "text_2". trimIndent
     * only strips the shared leading whitespace, so the JSON content is unchanged.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            {
              "step_1": {
                "title": "Twoje konta",
                "text_1": "Zobaczysz tu ile masz kont osobistych i oszczędnościowych w podziale na waluty oraz sumę dostępnych środków na nich.",
                "text_2": "Kliknij w {{icon}}, aby rozwinąć szczegóły."
              },
              "step_2": {
                "title": "Twoje lokaty",
                "text_1": "Zobaczysz tu ile masz lokat w podziale na waluty oraz łączną kwotę Twoich lokat.",
                "text_2": "Kliknij w {{icon}}, aby rozwinąć szczegóły."
              },
              "step_3": {
                "title": "Twoje kredyty",
                "text_1": "Zobaczysz tu ile masz kredytów w podziale na waluty oraz łączną kwotę pozostałą do spłaty.",
                "text_2": "Kliknij w {{icon}}, aby rozwinąć szczegóły."
              },
              "step_4": {
                "title": "Twoje karty kredytowe",
                "text_1": "Zobaczysz tu ile masz kart kredytowych.",
                "text_2": "Kliknij w {{icon}}, aby rozwinąć szczegóły."
              },
              "step_5": {
                "title": "Twoje karty debetowe",
                "text_1": "Zobaczysz tu ile masz kart debetowych.",
                "text_2": "Kliknij w {{icon}}, aby rozwinąć szczegóły."
              },
              "step_6": {
                "title": "Twoje ubezpieczenia",
                "text_1": "Zobaczysz tu ile masz ubezpieczeń i łączną składkę Twoich ubezpieczeń.",
                "text_2": "Kliknij w {{icon}}, aby rozwinąć szczegóły."
              },
              "button_finish": "Zakończ"
            }
        """.trimIndent()
    )

    /**
     * Identifies this map, while each step node carries only its short "step_N" name and holds
     * this map as its parent.
     */
    override val name = "instant_onboarding.finance"
    // The steps under the names the onboarding mapper reads them by.
    val credits get() = loans
    /**
     * Returns the same cached InsuranceStep instance as insurance, not a second object.
     */
    val insurances get() = insurance
    /**
     * Reads through to finishButton, so each access resolves "button_finish" again.
     */
    val finish: RichText get() = finishButton

    /**
     * Built on first access and then reused. Kotlin's default lazy is synchronized, so concurrent
     * first reads still create a single AccountsStep.
     */
    val accounts by lazy { AccountsStep(this) }

    val deposits by lazy { DepositsStep(this) }

    val loans by lazy { LoansStep(this) }

    val creditCards by lazy { CreditCardsStep(this) }

    val debitCards by lazy { DebitCardsStep(this) }

    val insurance by lazy { InsuranceStep(this) }

    /**
     * Looks up "button_finish" directly under this map, not under any step, and has no backing
     * field, so nothing is cached between reads.
     */
    val finishButton: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button_finish"))

    /**
     * Node for the "step_1" object. The other five step classes repeat this exact shape, and only
     * their name differs.
     */
    class AccountsStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_1"
        // text and textWithIcon forward to text1 and getText2, so both pairs of names return the
        // same resolved texts.
        val text: RichText get() = text1
        fun textWithIcon(icon: RichText) = getText2(icon)

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text1: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_1"))

        // The map key "icon" has the same name as the {{icon}} placeholder in every text_2 entry,
        // so the caller's RichText travels with the request for that slot. Each call builds a new
        // request, so a different icon can be passed every time.
        fun getText2(icon: RichText): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_2", mapOf("icon" to icon)))
        }
    }


    /**
     * Same shape as AccountsStep, bound to the "step_2" object.
     */
    class DepositsStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_2"
        val text: RichText get() = text1
        fun textWithIcon(icon: RichText) = getText2(icon)

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text1: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_1"))

        fun getText2(icon: RichText): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_2", mapOf("icon" to icon)))
        }
    }


    /**
     * Bound to "step_3". The credits alias on the parent returns this step's cached instance.
     */
    class LoansStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_3"
        val text: RichText get() = text1
        fun textWithIcon(icon: RichText) = getText2(icon)

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text1: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_1"))

        fun getText2(icon: RichText): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_2", mapOf("icon" to icon)))
        }
    }


    /**
     * Bound to the "step_4" object.
     */
    class CreditCardsStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_4"
        val text: RichText get() = text1
        fun textWithIcon(icon: RichText) = getText2(icon)

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text1: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_1"))

        fun getText2(icon: RichText): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_2", mapOf("icon" to icon)))
        }
    }


    /**
     * Bound to the "step_5" object.
     */
    class DebitCardsStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_5"
        val text: RichText get() = text1
        fun textWithIcon(icon: RichText) = getText2(icon)

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text1: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_1"))

        fun getText2(icon: RichText): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_2", mapOf("icon" to icon)))
        }
    }


    /**
     * Bound to "step_6", the last step. Both insurance and insurances return the same lazily built
     * instance.
     */
    class InsuranceStep(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "step_6"
        val text: RichText get() = text1
        fun textWithIcon(icon: RichText) = getText2(icon)

        val title: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val text1: RichText
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_1"))

        fun getText2(icon: RichText): RichText {
            return parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "text_2", mapOf("icon" to icon)))
        }
    }
}
