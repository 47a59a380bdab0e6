/*
 * Holds the Polish text tree for the benefits program's home screen and exposes each entry as a
 * Kotlin property or function. The root map carries the whole JSON under the "pl" key. Four nested
 * nodes (ActiveEdition, NoPromotion, MissingMarketingAgreementsDialog and Rewards) are built
 * lazily with this map as parent, and each is named after its JSON object. Every text getter
 * builds a TranslationRequest.SimpleRequest with its own node as context and a key from the JSON,
 * then hands it to parseOrFallback together with TranslationResolver. Texts with placeholders pass
 * their arguments as params wrapped by createPlainText. The getters run on each access, so only
 * the nested node instances are kept.
 */
package pl.dorlelor.square.lib.translations.benefitsProgram

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this text group: its own parent links it into the wider tree, and this instance is
 * the parent handed to every nested node below.
 */
class BenefitsProgramTranslations2(
    override val parent: TranslationNode
) : TranslationMap {

    /**
     * A fixed identifier for the whole group, rebuilt on each read; unlike the nested names, it is
     * not a key inside the JSON below.
     */
    override val name get() = "benefits_program.home"

    /**
     * Only the "pl" locale is provided, as a raw string; trimIndent strips the shared leading
     * indentation. Double-brace placeholders such as {{number}} must match the param keys sent by
     * the functions below, and the nested object names must match the nested node names.
     */
    override val translations = mapOf(
        "pl" to """
            {
              "title": "Program poleceń",
              "edition_number": "{{number}} edycja",
              "active_edition": {
                "your_recommend_code": "Twój kod polecenia",
                "code_share": "Udostępnij",
                "code_share_message": "Wiesz, jak łatwo zgarnąć dodatkową kasę? Z moim kodem polecenia {{code}} dołącz do #ŚwiataBardziejLumo. Otwórz LumoKonto  na https://www.lumo.example/otworz-konto i złap dla siebie 50 zł za założenie konta i dodatkowo nawet do 600 zł zwrotu za zakupy!\n#HelloLumo #PolecamLumo #DoceniamLumo",
                "code_copied": "Skopiowaliśmy Twój kod",
                "code_description": "Przekaż znajomym swój kod polecenia i zachęć do otwarcia LumoKonta!"
              },
              "no_promotion": {
                "no_promotion": "Brak aktywnej promocji",
                "no_promotion_description": "Nowa edycja promocji jeszcze się nie zaczęła. Sprawdzaj informacje na naszej stronie.",
                "not_available": "Brak promocji",
                "not_available_description": "Przykro nam ale aktualnie nie możemy zaproponować Ci przystąpienia do Programu Poleceń.\nSprawdź warunki jakie pozwolą Ci do niego dołączyć i zbieraj nagrody."
              },
              "missing_marketing_agreements_dialog": {
                "title": "Brakuje nam Twoich zgód marketingowych",
                "message": "Do promocji możesz przystąpić, jeżeli wyrazisz wymagane w tej ofercie zgody marketingowe.\nCzy chcesz zrobić to teraz?",
                "positive_button": "Tak",
                "negative_button": "Anuluj"
              },
              "rewards": {
                "your_rewards": "Twoje nagrody",
                "your_rewards_new_client": "Twoje nagrody za otwarcie konta",
                "your_rewards_edition": "Twoje nagrody z {{edition}} edycji",
                "no_rewards_yet": "Nie masz obecnie żadnych nagród. Przekaż kod polecenia aby zobaczyć nagrody",
                "left_rewards": "Pozostało nagród: {{count}}",
                "description_edition": "Warunki określone w regulaminie promocji „{{name}}” zostały spełnione. Możesz odebrać nagrodę do dnia {{expirationDate}}. Pozostała liczba dni do odbioru nagrody: {{leftDays}}",
                "description_new_client": "Warunki określone w regulaminie promocji „Polecam Proste Zasady” zostały spełnione. Teraz możesz odebrać nagrodę za otwarcie konta z wykorzystaniem kodu polecenia.",
                "collect_reward": "Odbierz nagrodę"
              },
              "missing_marketing_agreements_ferryt_screen_title": "Zgody i oświadczenia marketingowe",
              "active": "Aktywna",
              "finished":"Zakończona",
              "promotion_terms": "Regulamin Promocji",
              "terms": "Regulamin",
              "join_promotion": "Przystąp do promocji"
            }
        """.trimIndent()
    )

    /**
     * Root-level "title"; MissingMarketingAgreementsDialog asks for the same key, and the two
     * requests differ only in their context node.
     */
    val title
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(context = this, key = "title")
        )

    /**
     * Fills {{number}} in "edition_number". For example, getEditionNumber("3") sends params
     * mapOf("number" to createPlainText("3")) against "{{number}} edycja". The value arrives as a
     * String, so the caller formats it first.
     */
    fun getEditionNumber(number: String) = parseOrFallback(
        TranslationResolver, TranslationRequest.SimpleRequest(
            context = this,
            key = "edition_number",
            params = mapOf(
                "number" to createPlainText(number)
            )
        )
    )

    /**
     * Kotlin's lazy creates this once per root instance on first access (synchronized by default),
     * so every caller shares one ActiveEdition.
     */
    val activeEdition by lazy { ActiveEdition(this) }

    /**
     * Texts under the "active_edition" JSON object; requests built here carry this node, not the
     * root, as context.
     */
    class ActiveEdition(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name get() = "active_edition"

        val yourRecommendCode
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "your_recommend_code")
            )

        val codeShare
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "code_share")
            )

        /**
         * Sends the given code as the {{code}} param of the share message, wrapped by
         * createPlainText like every other param in this file.
         */
        fun getCodeShareMessage(code: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                context = this,
                key = "code_share_message",
                params = mapOf(
                    "code" to createPlainText(code)
                )
            )
        )

        val codeDescription
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "code_description")
            )

        /**
         * Aliases that read the getters above under other names. Each read goes through the
         * aliased getter again, so caption and yourRecommendCode issue identical requests.
         */
        val caption get() = yourRecommendCode
        val description get() = codeDescription
        val buttonText get() = codeShare
    }

    /**
     * Same lazy pattern as activeEdition, holding the texts for the no-promotion and not-available
     * states.
     */
    val noPromotion by lazy { NoPromotion(this) }

    class NoPromotion(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name get() = "no_promotion"

        /**
         * The key here and this node's name are both "no_promotion"; both must stay in step with
         * the JSON nesting.
         */
        val noPromotion
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "no_promotion")
            )

        val noPromotionDescription
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "no_promotion_description")
            )

        val notAvailable
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "not_available")
            )

        val notAvailableDescription
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "not_available_description")
            )

        /**
         * The title and description aliases map to the no-promotion pair, while editionTitle and
         * editionDescription map to the not-available pair. Swapping them changes which state's
         * text a caller gets.
         */
        val title get() = noPromotion
        val description get() = noPromotionDescription
        val editionTitle get() = notAvailable
        val editionDescription get() = notAvailableDescription
    }

    /**
     * Created lazily once per root, like the other nested nodes.
     */
    val missingMarketingAgreementsDialog by lazy { MissingMarketingAgreementsDialog(this) }

    class MissingMarketingAgreementsDialog(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name get() = "missing_marketing_agreements_dialog"

        /**
         * The root also has a "title" key; only the context, this dialog node, separates the two
         * requests.
         */
        val title
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "title")
            )

        val message
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "message")
            )

        val positiveButton
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "positive_button")
            )

        val negativeButton
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "negative_button")
            )
    }

    /**
     * Lazy holder for the reward texts, shared by all readers of this root.
     */
    val rewards by lazy { Rewards(this) }

    /**
     * Texts under the "rewards" JSON object, four of them taking params.
     */
    class Rewards(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name get() = "rewards"

        val yourRewards
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "your_rewards")
            )

        val yourRewardsNewClient
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "your_rewards_new_client")
            )

        /**
         * For example, getYourRewardsEdition("5") sends "edition" to createPlainText("5") for the
         * {{edition}} placeholder in "your_rewards_edition".
         */
        fun getYourRewardsEdition(edition: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                context = this,
                key = "your_rewards_edition",
                params = mapOf(
                    "edition" to createPlainText(edition)
                )
            )
        )

        val noRewardsYet
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "no_rewards_yet")
            )

        /**
         * The count arrives as a String, so no pluralisation happens here; the caller passes a
         * ready value for {{count}}.
         */
        fun getLeftRewards(count: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                context = this,
                key = "left_rewards",
                params = mapOf(
                    "count" to createPlainText(count)
                )
            )
        )

        /**
         * The three params are passed as a keyed map, so only the key names have to match
         * {{expirationDate}}, {{leftDays}} and {{name}}, including case. Their order in the map
         * need not follow the argument order or their order in the text.
         */
        fun getDescriptionEdition(expirationDate: String, leftDays: String, name: String) = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                context = this,
                key = "description_edition",
                params = mapOf(
                    "expirationDate" to createPlainText(expirationDate),
                    "leftDays" to createPlainText(leftDays),
                    "name" to createPlainText(name)
                )
            )
        )

        /**
         * Takes no params, unlike getDescriptionEdition, so the promotion name here is written
         * into the JSON text itself.
         */
        val descriptionNewClient
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "description_new_client")
            )

        val collectReward
            get() = parseOrFallback(
                TranslationResolver,
                TranslationRequest.SimpleRequest(context = this, key = "collect_reward")
            )
    }

    /**
     * A root-level key outside any nested object, so the request uses the root as context.
     */
    val missingMarketingAgreementsFerrytScreenTitle get() = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(
            context = this,
            key = "missing_marketing_agreements_ferryt_screen_title"
        )
    )

    /**
     * Root-level status text; its counterpart "finished" is requested below.
     */
    val active get() = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(
            context = this,
            key = "active"
        )
    )

    /** A collected reward's results' texts as BenefitsProgramInactiveState reads them (benefits_program.authorization). */
    val inactive get() = pl.dorlelor.square.lib.translations.Translations.BenefitsProgramTranslations.authorization.collectRewardResult

    /**
     * Root-level status text paired with active.
     */
    val finished get() = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(
            context = this,
            key = "finished"
        )
    )

    /**
     * "terms" and "promotion_terms" are separate JSON keys; linkText below reads this one.
     */
    val terms
        get() = parseOrFallback(
        TranslationResolver,
        TranslationRequest.SimpleRequest(context = this, key = "terms")
    )

    val promotionTerms
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                context = this,
                key = "promotion_terms"
            )
        )

    /**
     * Also exposed as primaryText below.
     */
    val joinPromotion
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                context = this,
                key = "join_promotion"
            )
        )

    /** The edition terms section's texts under the names its mapper reads them by. */
    fun getEditionNumberText(number: String) = getEditionNumber(number)
    /**
     * linkText and primaryText run the terms and joinPromotion getters again on each read.
     */
    val linkText get() = terms
    val primaryText get() = joinPromotion
}
