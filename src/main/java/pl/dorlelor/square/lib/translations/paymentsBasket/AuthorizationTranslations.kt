/*
 * Holds Polish text for the outcomes of authorizing transactions from a payments basket and hands
 * it out as RichText. The translations map carries one JSON document, keyed "pl". Each of its
 * groups (success, rejected, fraud, mixed_fraud and mixed_all) has a nested NamedTranslationNode
 * whose name equals the group key and whose parent is the outer object; the outer object keeps
 * these nodes in lazy properties. Every accessor builds a SimpleRequest with its own node as
 * context plus a key, adds amount or quantity params where the text has those placeholders, and
 * passes the request to parseOrFallback with TranslationResolver. Several short members at the end
 * of each class simply forward to other accessors under second names.
 */
package pl.dorlelor.square.lib.translations.paymentsBasket

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this tree. It supplies the name and translations that TranslationMap requires, and
 * each nested group points back to it through its parent.
 */
class AuthorizationTranslations(
    override val parent: TranslationNode
): TranslationMap {
    /**
     * Lets callers write the instance like a function call, as in x(), and still get this very
     * object back, not a new one.
     */
    operator fun invoke() = this
    /**
     * Dotted path, unlike the single-segment names of the nested groups.
     */
    override val name: String = "payments_basket.authorization"

    /**
     * Holds one entry only, for "pl"; a further language would be another key with the same JSON
     * shape. Each group key must equal the name of a nested class, and each inner key must equal a
     * key string used in that class's accessors. The three keys at the top level are read by the
     * outer object's own getters. trimIndent strips the shared indentation from the raw string.
     * The double-brace placeholders are plain text, not Kotlin templates, since only a dollar sign
     * starts a template.
     */
    override val translations = mapOf(
        "pl" to
                """
                    {
                      "success": {
                        "single_message": "Przelew przekazany do realizacji",
                        "single_info": "Przyjęliśmy do realizacji Twój przelew na kwotę {{amount}}",
                        "many_message": "Przyjęliśmy Twoje transakcje do realizacji",
                        "many_info": "Przyjęliśmy do realizacji Twoje transakcje na łączną kwotę {{amount}}"
                      },
                      "rejected": {
                        "single_message": "Przelew nie został przekazany do realizacji",
                        "single_info": "Nie udało nam się zrealizować Twojego przelewu. Spróbuj wykonać go ponownie.",
                        "many_message": "Przelewy nie zostały przekazane do realizacji",
                        "many_info": "Nie udało nam się zrealizować {{quantity}} transakcji na kwotę {{amount}}. Spróbuj wykonać je ponownie.",
                        "mixed_message": "Część transakcji została przyjęta do realizacji",
                        "mixed_info": "Nie udało się zrealizować {{quantity}} transakcji na kwotę {{amount}}. Spróbuj wykonać przelew ponownie"
                      },
                      "fraud": {
                        "single_success_message": "Transakcja na kwotę {{amount}} została przekazana do realizacji.",
                        "single_success_info": "Transakcja może wymagać dodatkowego potwierdzenia telefonicznego. Oczekuj na kontakt z Banku lub potwierdź przelew na naszej Infolinii +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
                        "single_rejected_message": "Transakcja na kwotę {{amount}} została odrzucona z powodu podwyższonego ryzyka",
                        "single_rejected_info": "Aby uzyskać więcej informacji skontaktuj się z naszą Infolinią +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
                        "many_success_message": "Transakcje na kwotę {{amount}} zostały przekazane do realizacji.",
                        "many_success_info": "Transakcje mogą wymagać potwierdzenia telefonicznego. Oczekuj na kontakt z Banku lub potwierdź przelew na naszej Infolinii +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
                        "many_rejected_message": "Odrzuciliśmy Twoje transakcje",
                        "many_rejected_info": "Z powodu podwyższonego ryzyka odrzuciliśmy {{quantity}} transakcji na łączną kwotę {{amount}}. Aby uzyskać więcej informacji skontaktuj się z naszą Infolinią +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
                        "many_mixed_message": "Część transakcji została przyjęta do realizacji",
                        "many_mixed_info_warning": "Niektóre transakcje mogą wymagać dodatkowego potwierdzenie telefonicznego. Oczekuj na kontakt z Banku lub potwierdź przelew na naszej infolinii 48 00 000 0000. Opłata za połączenie wg taryfy operatora.",
                        "many_mixed_info_rejected": "Z powodu podwyższonego ryzyka odrzuciliśmy transakcje na {{amount}}. Aby uzyskać więcej informacji skontaktuj się z naszą Infolinią +48 00 000 00 00. Opłata za połączenie wg taryfy operatora."
                      },
                      "mixed_fraud": {
                        "message_success": "Część transakcji została przyjęta do realizacji",
                        "message_failure": "Odrzuciliśmy Twoje transakcje",
                        "info_warning": "Niektóre transakcje mogą wymagać dodatkowego potwierdzenie telefonicznego. Oczekuj na kontakt z Banku lub potwierdź przelew na naszej infolinii 48 00 000 0000. Opłata za połączenie wg taryfy operatora.",
                        "info_rejected_1": "Z powodu podwyższonego ryzyka odrzuciliśmy transakcje na {{amount}}. Aby uzyskać więcej informacji skontaktuj się z naszą Infolinią +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
                        "info_rejected_2": "Nie udało się zrealizować {{quantity}} transakcji na kwotę {{amount}}. Spróbuj wykonać przelew ponownie"
                      },
                      "mixed_all": {
                        "message_success": "Część transakcji została przyjęta do realizacji",
                        "message_failure": "Odrzuciliśmy Twoje transakcje",
                        "info_success": "Przyjęliśmy do realizacji Twoje transakcje na łączną kwotę {{amount}}.",
                        "info_rejected_1": "Nie udało się zrealizować {{quantity}} transakcji na kwotę {{amount}}. Spróbuj wykonać przelew ponownie.",
                        "info_rejected_2": "Z powodu podwyższonego ryzyka odrzuciliśmy transakcje na {{amount}}. Aby uzyskać więcej informacji skontaktuj się z naszą Infolinią +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
                        "info_warning": "Niektóre transakcje mogą wymagać dodatkowego potwierdzenie telefonicznego. Oczekuj na kontakt z Banku lub potwierdź przelew na naszej infolinii 48 00 000 0000. Opłata za połączenie wg taryfy operatora."
                      },
                      "add_to_basket_success_message": "Dodaliśmy Twoją transakcję do koszyka płatności",
                      "add_to_basket_error_message": "Nie udało nam się dodać transakcji do koszyka płatności",
                      "transaction_history": "Przejdź do historii"
                    }
                """.trimIndent()
    )

    /**
     * Reads keys under the "success" group; its name must stay equal to that group key.
     */
    class SuccessTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "success"

        // A get() body runs on every read, so the text is resolved anew each time and nothing is
        // cached here.
        val singleMessage: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_message"
                )
            )

        // The map key "amount" matches the {{amount}} placeholder in single_info. The caller
        // formats the amount as RichText first; this method only forwards it.
        fun singleInfo(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_info",
                    params = mapOf("amount" to amount)
                )
            )
        }

        val manyMessage: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_message"
                )
            )
        // Same shape as singleInfo, but for many_info, which reports the total across several
        // transactions.
        fun manyInfo(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_info",
                    params = mapOf("amount" to amount)
                )
            )
        }

        // Second names for singleInfo and manyInfo with no key of their own, so a change to the
        // target method changes the alias too.
        fun singleAmount(amount: RichText) = singleInfo(amount)
        fun manyAmount(amount: RichText) = manyInfo(amount)
    }

    /**
     * Group "rejected". Here single_info has no placeholder, so singleInfo is a property, while
     * the many and mixed texts take both amount and quantity.
     */
    class RejectedTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "rejected"

        val singleMessage: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_message"
                )
            )
        val singleInfo: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_info"
                )
            )
        val manyMessage: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_message"
                )
            )
        /**
         * Sends both params because many_info holds both {{quantity}} and {{amount}}.
         */
        fun manyInfo(amount: RichText, quantity: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_info",
                    params = mapOf(
                        "amount" to amount,
                        "quantity" to quantity
                    )
                )
            )
        }
        val mixedMessage: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "mixed_message"
                )
            )
        /**
         * mixed_info is used where only part of a batch went through; its quantity and amount
         * describe the transactions that did not.
         */
        fun mixedInfo(amount: RichText, quantity: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "mixed_info",
                    params = mapOf(
                        "amount" to amount,
                        "quantity" to quantity
                    )
                )
            )
        }
    }

    /**
     * Group "fraud", for transactions held or refused over raised risk. Unlike the success group,
     * the amount sits in the message lines here, and the info lines carry no placeholder.
     */
    class FraudTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "fraud"

        fun singleSuccessMessage(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_success_message",
                    params = mapOf("amount" to amount)
                )
            )
        }

        val singleSuccessInfo: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_success_info"
                )
            )

        fun singleRejectedMessage(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_rejected_message",
                    params = mapOf("amount" to amount)
                )
            )
        }

        val singleRejectedInfo: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "single_rejected_info"
                )
            )

        fun manySuccessMessage(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_success_message",
                    params = mapOf("amount" to amount)
                )
            )
        }

        /**
         * The property of the same name further down forwards to this function. Kotlin allows both
         * because functions and properties are resolved separately.
         */
        fun manySuccessInfo(): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_success_info"
                )
            )
        }

        val manyRejectedMessage: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_rejected_message"
                )
            )
        /**
         * Passes quantity and amount, the two placeholders in many_rejected_info.
         */
        fun manyRejectedInfo(amount: RichText, quantity: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_rejected_info",
                    params = mapOf(
                        "amount" to amount,
                        "quantity" to quantity,
                    )
                )
            )
        }

        val manyMixedMessage: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_mixed_message"
                )
            )

        /**
         * Takes no params because the warning text has no placeholder.
         */
        val manyMixedInfoWarning: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_mixed_info_warning"
                )
            )

        /**
         * Takes only amount, because this refusal text gives no count.
         */
        fun manyMixedInfoRejected(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "many_mixed_info_rejected",
                    params = mapOf("amount" to amount)
                )
            )
        }

        /**
         * Each waiting name forwards to the matching success accessor, so waiting and success read
         * the same key and show the same words.
         */
        fun singleWaitingMessage(amount: RichText) = singleSuccessMessage(amount)
        val singleWaitingInfo get() = singleSuccessInfo
        fun manyWaitingMessage(amount: RichText) = manySuccessMessage(amount)
        /**
         * Inside this getter, manySuccessInfo() with parentheses calls the function, not this
         * property, so the getter does not call itself.
         */
        val manySuccessInfo get() = manySuccessInfo()
        /**
         * Alias with the words reordered; it reads many_mixed_info_rejected through
         * manyMixedInfoRejected.
         */
        fun manyMixedRejectedInfo(amount: RichText) = manyMixedInfoRejected(amount)
    }

    /**
     * Group "mixed_fraud". Here infoRejected1 is the raised-risk refusal with amount only, and
     * infoRejected2 is the plain failure with quantity and amount; MixedAllTranslations numbers
     * these two the other way round.
     */
    class MixedFraudTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "mixed_fraud"

        val messageSuccess: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "message_success"
                )
            )
        val messageFailure: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "message_failure"
                )
            )

        val infoWarning: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info_warning"
                )
            )

        fun infoRejected1(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info_rejected_1",
                    params = mapOf("amount" to amount)
                )
            )
        }

        /**
         * Both placeholders are filled, for the plain failure text under info_rejected_2 in this
         * group.
         */
        fun infoRejected2(
            amount: RichText,
            quantity: RichText
        ): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info_rejected_2",
                    params = mapOf(
                        "amount" to amount,
                        "quantity" to quantity
                    )
                )
            )
        }

        /**
         * Named aliases: fraudRejectedInfo goes to infoRejected1 and rejectedInfo to
         * infoRejected2. Callers that use these names get the right text in both mixed groups,
         * even though the numbered methods swap meaning between the groups.
         */
        val waitingTitle get() = messageSuccess
        val rejectedTitle get() = messageFailure
        fun fraudRejectedInfo(amount: RichText) = infoRejected1(amount)
        fun rejectedInfo(amount: RichText, quantity: RichText) = infoRejected2(amount, quantity)
    }

    /**
     * Group "mixed_all", for a batch that mixes accepted, failed, risk-refused and waiting
     * transactions. It adds info_success for the total that was accepted.
     */
    class MixedAllTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "mixed_all"

        val messageSuccess: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "message_success"
                )
            )
        val messageFailure: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "message_failure"
                )
            )

        fun infoSuccess(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info_success",
                    params = mapOf("amount" to amount)
                )
            )
        }

        /**
         * In this group, info_rejected_1 is the plain failure with count and amount.
         */
        fun infoRejected1(
            amount: RichText,
            quantity: RichText
        ): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info_rejected_1",
                    params = mapOf(
                        "amount" to amount,
                        "quantity" to quantity
                    )
                )
            )
        }

        /**
         * In this group, info_rejected_2 is the raised-risk refusal, and it takes amount only.
         */
        fun infoRejected2(amount: RichText): RichText {
            return parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info_rejected_2",
                    params = mapOf("amount" to amount)
                )
            )
        }

        val infoWarning: RichText
            get() = parseOrFallback(
                parser = TranslationResolver,
                request = TranslationRequest.SimpleRequest(
                    context = this,
                    key = "info_warning"
                )
            )

        /**
         * Here fraudRejectedInfo resolves to infoRejected2 and rejectedInfo to infoRejected1, the
         * reverse of MixedFraudTranslations. For example, a risk refusal reads info_rejected_2 in
         * this group but info_rejected_1 in mixed_fraud. waitingInfo and infoWarning read the same
         * key.
         */
        val title get() = messageSuccess
        val failureTitle get() = messageFailure
        fun executedAmount(amount: RichText) = infoSuccess(amount)
        fun rejectedInfo(amount: RichText, quantity: RichText) = infoRejected1(amount, quantity)
        fun fraudRejectedInfo(amount: RichText) = infoRejected2(amount)
        val waitingInfo get() = infoWarning
    }

    /**
     * The request's context is the outer object rather than a nested group, matching keys that sit
     * at the top level of the JSON rather than inside a group.
     */
    val transactionHistory: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "transaction_history"
            )
        )

    val addToBasketSuccessMessage: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "add_to_basket_success_message"
            )
        )

    val addToBasketErrorMessage: RichText
        get() = parseOrFallback(
            parser = TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                context = this,
                key = "add_to_basket_error_message"
            )
        )

    /**
     * by lazy builds each group once, on first read, and returns the same instance after that. The
     * default lazy mode synchronizes that first creation across threads. Passing this makes the
     * outer object the group's parent.
     */
    val success by lazy { SuccessTranslations(this) }

    val rejected by lazy { RejectedTranslations(this) }

    val fraud by lazy { FraudTranslations(this) }

    val mixedFraud by lazy { MixedFraudTranslations(this) }

    val mixedAll by lazy { MixedAllTranslations(this) }

    /**
     * Short names for the add-to-basket messages: failed reads the error text and added reads the
     * success text, each resolved anew on every read.
     */
    val failed get() = addToBasketErrorMessage
    val added get() = addToBasketSuccessMessage
}
