/*
 * Supplies the Polish texts shown after joining a promotion or collecting a reward in the benefits
 * program. The bundle named benefits_program.authorization nests two JSON objects, promotion_join
 * and collect_reward. Each object is read through a nested NamedTranslationNode whose name matches
 * the object key and whose parent is this map, so a getter's SimpleRequest pairs that node with a
 * key inside the object. The nested nodes are built lazily, once each, and every later reader
 * shares them.
 */
package pl.dorlelor.square.lib.translations.benefitsProgram

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class BenefitsProgramTranslations(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "benefits_program.authorization"
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "promotion_join": {
    "success_message": "Gratulacje!\nDołączyłeś do promocji “Polecam Proste Zasady”",
    "rejected_message": "Nie udało Ci się przystąpić do promocji",
    "rejected_info": "Spróbuj ponownie później.",
    "proceed": "Przejdź do aktywnej promocji"
  },
  "collect_reward": {
    "success_message": "Twoja nagroda już do Ciebie leci!",
    "success_info": "Kod wysłaliśmy na Twoją skrzynkę odbiorczą w Bankowości Elektronicznej. Sprawdź wiadomość, aby go odebrać.",
    "rejected_message": "Nie udało Ci się odebrać nagrody",
    "rejected_info": "Spróbuj ponownie później.",
    "proceed": "Przejdź do promocji"
  }
}""".trimIndent()
    )

    /**
     * The by lazy delegate builds the node on first access and returns that same instance
     * afterwards. Kotlin's default lazy mode also synchronizes that first build.
     */
    val promotionJoin by lazy { PromotionJoinTranslations(this) }

    val collectReward by lazy { CollectRewardTranslations(this) }
    /** A collected reward's results (BenefitsProgramInactiveState): collect_reward's texts. */
    val collectRewardResult by lazy { CollectRewardResultTranslations(this) }

    class PromotionJoinTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * This must equal the JSON object key promotion_join. The keys proceed, rejected_info,
         * rejected_message and success_message that the getters ask for sit inside that object.
         */
        override val name: String = "promotion_join"

        fun getProceed(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

        fun getRejectedInfo(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "rejected_info"))

        fun getRejectedMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "rejected_message"))

        fun getSuccessMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))

        /**
         * The join success's info under its message (BenefitsProgramActiveState), keyed as in collect_reward;
         * the bundle does not hold it, the server's texts fill it.
         */
        fun getSuccessInfo(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_info"))
    }

    /**
     * A collected reward's results: collect_reward's keys, under the names BenefitsProgramInactiveState reads.
     */
    class CollectRewardResultTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * This node has the same name and parent as CollectRewardTranslations, so both nodes point
         * at the one collect_reward object and only the getter names differ.
         */
        override val name: String = "collect_reward"

        /**
         * Maps the error title to rejected_message ("Nie udało Ci się odebrać nagrody") and the
         * next getter's error message to rejected_info. The title is therefore the failure
         * sentence and the message the retry-later hint.
         */
        fun getErrorTitle(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "rejected_message"))

        fun getErrorMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "rejected_info"))

        fun getSuccessMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))

        /**
         * The success button reuses proceed, whose collect_reward text is "Przejdź do promocji",
         * not promotion_join's "Przejdź do aktywnej promocji".
         */
        fun getSuccessButton(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))
    }

    /**
     * These are plain one-to-one getters over collect_reward. Unlike in PromotionJoinTranslations,
     * every key this node asks for, success_info included, is present in the Polish bundle.
     */
    class CollectRewardTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "collect_reward"

        fun getProceed(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))

        fun getRejectedInfo(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "rejected_info"))

        fun getRejectedMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "rejected_message"))

        fun getSuccessInfo(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_info"))

        fun getSuccessMessage(): RichText =
            parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "success_message"))
    }
}
