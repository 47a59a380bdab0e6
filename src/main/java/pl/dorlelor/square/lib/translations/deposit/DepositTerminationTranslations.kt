/*
 * Provides every text of the deposit termination flow as RichText, backed by Polish JSON bundled
 * in the root map named "deposit.deposit_termination". Each nested node has the same name as a
 * JSON object key (information_section, details, buttons, error_messages and its goalkeeper child,
 * transfer_of_found_section). Each node is created lazily once, with this map or its enclosing
 * node as parent. Every text accessor puts a key constant, plus any placeholder params, into a
 * SimpleRequest with its node as context and passes it to parseOrFallback, mostly with
 * TranslationResolver. Text properties use custom getters, so each read parses again instead of
 * caching a result.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.SegmentParser
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositTerminationTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so callers can write the map with call syntax, e.g.
     * deposit.depositTermination(), and keep chaining members.
     */
    operator fun invoke() = this
    override val name: String = "deposit.deposit_termination"

    /**
     * Section nodes are lazy: each is built on first access and then reused. Each gets this map as
     * parent, which places its name under this map's name.
     */
    val informationSection: InformationSection by lazy {
        InformationSection(this)
    }

    /**
     * The property and node name keep the JSON key's spelling "transfer_of_found_section", so the
     * node name must stay identical to that key.
     */
    val transferOfFoundSection: TransferOfFoundSection by lazy {
        TransferOfFoundSection(this)
    }

    val details: Details by lazy {
        Details(this)
    }

    val buttons: Buttons by lazy {
        Buttons(this)
    }

    val errorMessages: ErrorMessages by lazy {
        ErrorMessages(this)
    }

    // Bundled translation JSON keyed by language code.
    override val translations: Map<String, String> = mapOf("pl" to """
        {
          "screenTitle": "Zerwanie lokaty",
          "information_section": {
            "title": "Czy na pewno chcesz zerwać lokatę?",
            "content_rich": "<b>Jeśli zerwiesz lokatę, możesz stracić odsetki.</b> Zależy to od typu lokaty. Lokatę w PLN możesz zerwać w bankowości internetowej i mobilnej na swoje konto w naszym banku lub na konto w innym banku, z którego wpłynęły środki na lokatę. Lokatę w walucie obcej możesz zerwać tylko na swoje konto w naszym banku.\nZe względów bezpieczeństwa możesz to zrobić w ramach limitów transakcji, które obowiązują w danym kanale. Sprawdź ich wysokość w zasadach realizacji transakcji płatniczych. Znajdziesz je w Regulaminie rachunków, kart debetowych oraz bankowości elektronicznej."
          },
          "transfer_of_found_section": {
            "title": "Przeniesienie środków",
            "content": "Zdecyduj w jaki sposób mamy przenieść Twoje środki. \nWybierz rachunek na który mamy je wypłacić lub sprawdź ofertę naszych nowych lokat.",
            "option_title": "Wybierz sposób przeniesienia środków",
            "option_new_deposit": "Nowa lokata",
            "option_transfer_to_saving_account": "Przelew na konto oszczędnościowe",
            "option_transfer_to_other_account": "Przelew na inne konto",
            "option_transfer_to_account": "Przelew na konto",
            "account_label": "Rachunek do wypłaty środków",
            "agreements_field_is_require": "Pole wymagane"
          },
          "details": {
            "title": "Szczegóły lokaty",
            "name": "Nazwa lokaty",
            "balance": "Saldo",
            "interest": "Oprocentowanie",
            "period": "Okres lokaty",
            "start_date": "Data początku okresu",
            "end_date": "Data zakończenia lokaty",
            "amount": "Kwota lokaty",
            "disposition": "Dyspozycja w imieniu"
          },
          "buttons": {
            "next": "Dalej",
            "cancel": "Zrezygnuj"
          },
          "error_messages": {
            "difference_currency": "Waluta rachunku i waluta lokaty nie są takie same. Nastąpi przewalutowanie zgodnie z tabelą kursową.",
            "account_unavailable": "Nie możesz zrealizować tej transakcji, ponieważ nie masz konta w {{currency}}. Otwórz takie konto, kliknij Dodaj.",
            "account_unavailable_foreign_currency": "Nie możesz zerwać lokaty, ponieważ nie masz u nas żadnego konta. Otwórz konto albo odwiedź nasz oddział lub zadzwoń na infolinię.",
            "goalkeeper": {
              "amount_higher_then_daily_limit": "Uwaga! Zrywasz lokatę na rachunek, z którego ją zasiliłeś/aś. Kwota lokaty przewyższa limity transakcji, jakie możesz wykonać w bankowości internetowej. Aby kontynuować proces wymagana jest akceptacja zmiany umowy i zniesienie limitów transakcji.",
              "amount_lower_then_daily_limit": "Kwota środków jakie chcesz wypłacić z lokaty przekracza limit dzienny transakcji, które możesz wykonać w bankowości elektronicznej. Wypłać środki na rachunek w naszym banku lub odbierz w oddziale.\nPieniądze na rachunek w innym banku będziesz mógł wypłacić kolejnego dnia.",
              "amount_higher_then_single_transaction": "Kwota środków jakie chcesz wypłacić z lokaty przekracza limit pojedynczej transakcji. Przejdź do ustawień i zmień swoje limity."
            }
          },
          "limit_agreement": "Akceptuję zmianę umowy i zniesienie limitów transakcji",
          "success_message": "Zerwaliśmy Twoją lokatę",
          "success_own_account": "Środki przelejemy na Twój rachunek o numerze\n{{account_number}}.",
          "success_external_account": "Środki przelejemy na Twój rachunek o numerze\n{{account_number}} w innym banku."
        }
""".trimIndent() + "\n")

    /**
     * Root-level texts use this map itself as request context, so their keys are top-level keys of
     * the JSON above. "screenTitle" is the one camel-case key, and its constant keeps that exact
     * case.
     */
    val limitAgreement: RichText get() = parseOrFallback(
        TranslationResolver,
        SimpleRequest(this, LIMIT_AGREEMENT)
    )

    val screenTitle: RichText get() = parseOrFallback(
        TranslationResolver,
        SimpleRequest(this, SCREEN_TITLE)
    )

    val successMessage: RichText get() = parseOrFallback(
        TranslationResolver,
        SimpleRequest(this, SUCCESS_MESSAGE)
    )

    /** The termination's result texts under the names the termination result mapper reads. */
    fun resultTitle() = successMessage
    /**
     * Forwarding aliases: the argument is passed on unchanged as the account number. The external
     * variant resolves success_external_account and the internal one resolves success_own_account.
     */
    fun externalTransferDescription(backAccount: String) = getSuccessExternalAccount(backAccount)
    fun internalTransferDescription(backAccount: String) = getSuccessOwnAccount(backAccount)

    /**
     * The result shown when the termination is not completed (key termination_result: title with the
     * deposit's {{name}}, description); its texts come with the translation list.
     */
    val terminationResult by lazy { TerminationResult(this) }

    /**
     * Its own node, so "title" and "description" are looked up inside termination_result rather
     * than at the root or in details.
     */
    class TerminationResult(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "termination_result"

        /**
         * depositName travels under the param key "name", the same name as the {{name}}
         * placeholder. description takes no params.
         */
        fun title(depositName: String): RichText =
            parseOrFallback(TranslationResolver, SimpleRequest(this, "title", mapOf("name" to depositName)))

        fun description(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))
    }

    /**
     * The params key "account_number" must be the same as the {{account_number}} placeholder in
     * the text. For example, accountNumber "123" produces a request carrying account_number ->
     * "123". getSuccessOwnAccount below builds the same request with the own-account key.
     */
    fun getSuccessExternalAccount(
        accountNumber: String
    ): RichText {
        return parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                context = this,
                key = SUCCESS_EXTERNAL_ACCOUNT,
                params = mapOf(
                    "account_number" to accountNumber
                )
            )
        )
    }

    fun getSuccessOwnAccount(
        accountNumber: String
    ): RichText {
        return parseOrFallback(
            TranslationResolver,
            SimpleRequest(
                context = this,
                key = SUCCESS_OWN_ACCOUNT,
                params = mapOf(
                    "account_number" to accountNumber
                )
            )
        )
    }

    /**
     * Keys for texts at the root of this map's JSON. Nested nodes keep their own private
     * constants, so a repeated key name such as "title" in several sections does not collide.
     */
    companion object {
        private const val LIMIT_AGREEMENT = "limit_agreement"
        private const val SCREEN_TITLE = "screenTitle"
        private const val SUCCESS_MESSAGE = "success_message"
        private const val SUCCESS_EXTERNAL_ACCOUNT = "success_external_account"
        private const val SUCCESS_OWN_ACCOUNT = "success_own_account"
    }

    /**
     * Node for the error_messages object. It exposes plain messages directly and limit-related
     * ones through the nested goalkeeper node.
     */
    class ErrorMessages(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "error_messages"

        /**
         * Gets this ErrorMessages node as parent, not the root map, so goalkeeper is found two
         * levels down under error_messages.
         */
        val goalkeeper: Goalkeeper by lazy { Goalkeeper(this) }

        /**
         * Fixed texts without placeholders, so they are properties rather than functions.
         */
        val differenceCurrency: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, DIFFERENCE_CURRENCY)
        )

        val accountUnavailableForeignCurrency: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, ACCOUNT_UNAVAILABLE_FOREIGN_CURRENCY)
        )

        /**
         * The currency argument fills the {{currency}} placeholder of account_unavailable. For
         * example, "EUR" is sent as currency -> "EUR".
         */
        fun getAccountUnavailable(currency: String): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(
                context = this,
                key = ACCOUNT_UNAVAILABLE,
                params = mapOf("currency" to currency)
            )
        )

        /**
         * Groups the three limit messages under error_messages.goalkeeper. Its key constants are
         * private to this class, apart from those of ErrorMessages.
         */
        class Goalkeeper(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "goalkeeper"

            val amountHigherThenSingleTransaction: RichText get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this, AMOUNT_HIGHER_THEN_SINGLE_TRANSACTION)
            )

            val amountLowerThenDailyLimit: RichText get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this, AMOUNT_LOWER_THEN_DAILY_LIMIT)
            )

            val amountHigherThenDailyLimit: RichText get() = parseOrFallback(
                TranslationResolver,
                SimpleRequest(this, AMOUNT_HIGHER_THEN_DAILY_LIMIT)
            )

            companion object {
                private const val AMOUNT_HIGHER_THEN_SINGLE_TRANSACTION = "amount_higher_then_single_transaction"
                private const val AMOUNT_LOWER_THEN_DAILY_LIMIT = "amount_lower_then_daily_limit"
                private const val AMOUNT_HIGHER_THEN_DAILY_LIMIT = "amount_higher_then_daily_limit"
            }
        }

        companion object {
            private const val DIFFERENCE_CURRENCY = "difference_currency"
            private const val ACCOUNT_UNAVAILABLE_FOREIGN_CURRENCY = "account_unavailable_foreign_currency"

            private const val ACCOUNT_UNAVAILABLE = "account_unavailable"
        }
    }

    class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Same call-syntax shortcut as the root map: buttons() returns this node.
         */
        operator fun invoke() = this
        override val name: String = "buttons"

        /**
         * Resolved under the "buttons" object with key "next".
         */
        val next: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, NEXT)
        )

        companion object {
            private const val NEXT = "next"
        }
    }

    class Details(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Same call-syntax shortcut: details() returns this node.
         */
        operator fun invoke() = this
        override val name: String = "details"

        /**
         * Every details label is a plain text without params, resolved under the "details" object.
         */
        val title: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, TITLE)
        )

        /**
         * The property is named depositName but reads the JSON key "name" (see DEPOSIT_NAME
         * below). A rename on either side has to keep that mapping.
         */
        val depositName: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, DEPOSIT_NAME)
        )

        val balance: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, BALANCE)
        )

        val interest: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, INTEREST)
        )

        val period: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, PERIOD)
        )

        val startDate: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, START_DATE)
        )

        val endDate: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, END_DATE)
        )

        val amount: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, AMOUNT)
        )

        val disposition: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, DISPOSITION)
        )

        companion object {
            private const val TITLE = "title"
            private const val DEPOSIT_NAME = "name"
            private const val BALANCE = "balance"
            private const val INTEREST = "interest"
            private const val PERIOD = "period"
            private const val START_DATE = "start_date"
            private const val END_DATE = "end_date"
            private const val AMOUNT = "amount"
            private const val DISPOSITION = "disposition"
        }
    }

    class TransferOfFoundSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "transfer_of_found_section"

        /**
         * Section texts resolve under "transfer_of_found_section". The option_* keys label the
         * choices for where the money is moved, and account_label labels the payout account.
         */
        val title: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, TITLE)
        )

        val content: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, CONTENT)
        )

        val optionTitle: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, OPTION_TITLE)
        )

        val optionNewDeposit: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, OPTION_NEW_DEPOSIT)
        )

        val optionTransferToSavingAccount: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, OPTION_TRANSFER_TO_SAVING_ACCOUNT)
        )

        val optionTransferToOtherAccount: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, OPTION_TRANSFER_TO_OTHER_ACCOUNT)
        )

        val optionTransferToAccount: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, OPTION_TRANSFER_TO_ACCOUNT)
        )

        val accountLabel: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, ACCOUNT_LABEL)
        )

        /**
         * Resolves key "agreements_field_is_require"; the property keeps the key's spelling.
         */
        val agreementsFieldIsRequire: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, AGREEMENTS_FIELD_IS_REQUIRE)
        )

        /**
         * The constants' values have to be exactly the same as the JSON keys of this section,
         * including the spellings "found" and "require".
         */
        companion object {
            private const val TITLE = "title"
            private const val CONTENT = "content"
            private const val OPTION_TITLE = "option_title"
            private const val OPTION_NEW_DEPOSIT = "option_new_deposit"
            private const val OPTION_TRANSFER_TO_SAVING_ACCOUNT = "option_transfer_to_saving_account"
            private const val OPTION_TRANSFER_TO_OTHER_ACCOUNT = "option_transfer_to_other_account"
            private const val OPTION_TRANSFER_TO_ACCOUNT = "option_transfer_to_account"
            private const val ACCOUNT_LABEL = "account_label"
            private const val AGREEMENTS_FIELD_IS_REQUIRE = "agreements_field_is_require"
        }
    }

    /**
     * Node for the information_section object, holding the confirmation title and the long rich
     * explanation.
     */
    class InformationSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "information_section"

        /**
         * Resolved with TranslationResolver like the other plain labels.
         */
        val title: RichText get() = parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, TITLE)
        )

        /**
         * Unlike every other accessor here, the parser is a parameter. It defaults to a new
         * SegmentParser created on each call, and content_rich is the one bundled text with <b>
         * markup and an embedded line break. Callers can pass a different TranslationParser to
         * render the same key another way.
         */
        fun getContentRich(
            parser: TranslationParser = SegmentParser()
        ): RichText {
            return parseOrFallback(
                parser,
                SimpleRequest(this, CONTENT_RICH)
            )
        }

        /**
         * Private to this section, so TITLE here does not clash with the TITLE constants of the
         * other nodes.
         */
        companion object {
            private const val TITLE = "title"
            private const val CONTENT_RICH = "content_rich"
        }
    }
}
