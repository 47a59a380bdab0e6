/*
 * Exposes the dashboard's localized strings as a tree of typed accessors over one JSON document
 * per language code. The root node holds the raw JSON in its translations map. Each nested class
 * is a node whose parent is the node that built it and whose name equals the key of the matching
 * JSON object, so class nesting mirrors object nesting. Each leaf accessor builds a
 * TranslationRequest.SimpleRequest from its node, a leaf key and, for templates, a map from
 * placeholder names to RichText, and passes it to TranslationResolver.parseOrFallback. Child nodes
 * are built lazily once per parent, while leaf getters have no backing field and resolve again on
 * every read.
 */
package pl.dorlelor.square.lib.translations.dashboard

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of the tree. Unlike the nested nodes it implements TranslationMap, so it carries the JSON
 * text itself. The nested nodes hold no text of their own, only a name and a parent link whose
 * chain ends here.
 */
class DashboardTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this same instance, so dashboard() and dashboard reach one object; the nested nodes
     * that declare invoke follow the same pattern.
     */
    operator fun invoke() = this

    /**
     * Root node name, which contains a dot; the nested nodes' names are single JSON keys and are
     * linked under this one through parent.
     */
    override val name: String = "dashboard.home"

    /**
     * Maps a language code to a JSON document; only "pl" has an entry. trimMargin strips each line
     * up to and including its leading | so the JSON starts at column zero. Every object key here
     * must match the name of a nested node, and every leaf key the key string in an accessor, or
     * that accessor asks for a key the document does not hold. Placeholders written as {{name}}
     * line up with params keys of the same spelling.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
            |{
            |  "account": {
            |    "balance": "Saldo",
            |    "blik": "BLIK",
            |    "blik_join_accessibility": "Aktywuj BLIK",
            |    "debit_card": "Karta debetowa {{cardNumber}}",
            |    "expiration_date": "Data ważności: {{expirationDate}}",
            |    "history": "Historia",
            |    "interest_rate": "Oprocentowanie podstawowe: {{interestRate}}",
            |    "number": "Numer rachunku",
            |    "payment": "Wpłata",
            |    "payout": "Wypłata",
            |    "switch_card_button": "Odwróć",
            |    "transfer": "Przelew",
            |    "related_account": "Powiązane konto firmowe",
            |    "vat_account": "Powiązane konto VAT",
            |    "ike_account": "Powiązane konto do IKE"
            |  },
            |  "card": {
            |    "available_funds": "Dostępne środki",
            |    "credit_card": "Karta kredytowa",
            |    "credit_limit": "Limit na karcie: {{limit}}",
            |    "debit_card": "Karta debetowa",
            |    "expiry_date": "Data ważności: {{date}}",
            |    "limits": {
            |      "atm": "Limit wypłat w bankomatach:",
            |      "cash": "Limit płatności kartą:"
            |    },
            |    "mobile_payments": {
            |      "active_apple_pay": "Usługa Apple Pay aktywna",
            |      "active_google_pay": "Usługa Google Pay aktywna",
            |      "inactive": "Aktywuj płatności mobilne",
            |      "inactive_icon": "Dodaj"
            |    },
            |    "switch_card_button": "Odwróć"
            |  },
            |  "credit": {
            |    "amount_left": "Pozostało do spłaty",
            |    "progress_description": "Spłacono: {{amount}} z {{total}}",
            |    "installments_left": "Pozostało rat: {{count}} z {{all}}",
            |    "installment_amount": "Kwota najbliższej raty:",
            |    "total_overdue": "Zaległości:",
            |    "repayment_date": "Termin spłaty:",
            |    "repayment_button": "Spłać",
            |    "immediate": "Natychmiast",
            |    "switch_card_button": "Odwróć"
            |  },
            |  "insurance" : {
            |    "insurance_front_title" : "{{value}}",
            |    "insurance_front_subtitle" : "{{value}}",
            |    "insurance_front_first_row" : "{{value}}",
            |    "insurance_front_second_row" : "{{value}}",
            |    "insurance_front_time_section_header" : "Pozostało",
            |    "insurance_front_time_day_value" : "{{number}}",
            |    "insurance_front_time_protection_start" : "Rozpoczęcie polisy:",
            |    "insurance_front_time_protection_end" : "Zakończenie polisy:",
            |    "insurance_front_time_tailing_text" : "{{days}} ochrony",
            |    "insurance_back_title" : "Ubezpieczyciel",
            |    "insurance_back_subtitle" : "({{value}})",
            |    "insurance_back_variant" : "Wariant:",
            |    "insurance_back_status" : "Status ubezpieczenia:",
            |    "insurance_back_policy_number" : "Polisa nr:",
            |    "insurance_back_time_protection_start" : "Rozpoczęcie polisy:",
            |    "insurance_back_time_protection_end" : "Zakończenie polisy:",
            |    "switch_card_button": "Odwróć"
            |  },
            |  "deposit": {
            |    "switch_card_button": "Odwróć",
            |    "end_date_parameterized": "Data zakończenia lokaty: {{date}}",
            |    "end_date": "Data zakończenia lokaty",
            |    "remaining_days_to_end": "Dni do zakończenia lokaty: {{days}}",
            |    "deposit_account": "Numer rachunku lokaty do opłacenia",
            |    "extend": "Przedłuż",
            |    "pay": "Opłać",
            |    "owner": "Właściciel",
            |    "interest_value": "Oprocentowanie",
            |    "renewable": "Odnawialność"
            |  },
            |  "shortcuts": {
            |    "manage_button_title": "Zarządzaj",
            |    "section_title": "Szybkie skróty"
            |  },
            |  "top_bar": {
            |    "accounts": "Konta",
            |    "cards": "Karty",
            |    "credits": "Kredyty",
            |    "deposits": "Lokaty",
            |    "insurances": "Ubezpieczenia",
            |    "phantoms": "Oferta produktowa"
            |  },
            |  "transaction_history": {
            |    "all_transactions_button_title": "Wszystkie",
            |    "category": {
            |      "entertainment": "Rozrywka",
            |      "other": "Inne"
            |    },
            |    "date": "{{dayOfMonth}} Stycznia",
            |    "empty_history_text": "Nie wykonałeś jeszcze żadnych transakcji",
            |    "title": "Ostatnie operacje"
            |  },
            |  "logout_dialog": {
            |    "title": "Wylogowanie z aplikacji",
            |    "text": "Czy na pewno chcesz wylogować się z aplikacji?"
            |  }
            |}
        """.trimMargin()
    )

    /**
     * Each child node is built on first read with this root as parent and then reused. Kotlin's
     * default lazy is synchronized, so concurrent first reads still yield a single instance per
     * property.
     */
    val account: AccountTranslations by lazy { AccountTranslations(this) }
    val card: CardTranslations by lazy { CardTranslations(this) }
    val credit: CreditTranslations by lazy { CreditTranslations(this) }
    val insurance: InsuranceTranslations by lazy { InsuranceTranslations(this) }
    val deposit: DepositTranslations by lazy { DepositTranslations(this) }
    val shortcuts: ShortcutsTranslations by lazy { ShortcutsTranslations(this) }
    val topBar: TopBarTranslations by lazy { TopBarTranslations(this) }
    val transactionHistory: TransactionHistoryTranslations by lazy { TransactionHistoryTranslations(this) }
    val logoutDialog: LogoutDialogTranslations by lazy { LogoutDialogTranslations(this) }

    /**
     * Node for the "account" object. Its templated accessors take String and wrap it with
     * createPlainText before it goes into the request, so callers cannot pass styled text here.
     */
    class AccountTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        operator fun invoke() = this

        /**
         * Must stay equal to the "account" key in the JSON; renaming only one side makes every
         * request below name an object the document lacks.
         */
        override val name: String = "account"

        // The keys under the names the dashboard mappers read them by.
        val accountNumberLabel: RichText get() = number
        val transferLabel: RichText get() = transfer
        val historyLabel: RichText get() = history
        /**
         * Reads the "payment" key, not a key named after cash deposits.
         */
        val cashDepositLabel: RichText get() = payment
        val blikChildLabel: RichText get() = blik
        val blikJoinLabel: RichText get() = blikJoinAccessibility
        /**
         * The icon description reuses the switch_card_button text rather than a key of its own.
         */
        val iconDescription: RichText get() = switchCardButton
        /**
         * ikeBadge, rorVatBadge and rorBadge map to ike_account, vat_account and related_account,
         * in that order.
         */
        val ikeBadge: RichText get() = ikeAccount
        val rorVatBadge: RichText get() = vatAccount
        val rorBadge: RichText get() = relatedAccount
        /**
         * These three forward their argument unchanged to the templated accessors below, so the
         * value ends up wrapped as plain text there.
         */
        fun rateLabel(interestRate: String): RichText = interestRate(interestRate)
        fun cardLabel(cardNumber: String): RichText = debitCard(cardNumber)
        fun validUntilLabel(expirationDate: String): RichText = expirationDate(expirationDate)

        /**
         * A get() with no backing field: every read builds a fresh request and calls the resolver
         * again, so a caller reading it repeatedly repeats the lookup each time.
         */
        val balance: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "balance"))

        val blik: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "blik"))

        val blikJoinAccessibility: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "blik_join_accessibility"))

        /**
         * The params key cardNumber must be spelled exactly like the {{cardNumber}} placeholder in
         * "debit_card". For example, debitCard("1234") sends a map with one entry, cardNumber to
         * plain text "1234".
         */
        fun debitCard(cardNumber: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "debit_card",
					params = mapOf(
						"cardNumber" to createPlainText(cardNumber.toString())
					)
				)
			)

        /**
         * Uses the key expiration_date with an {{expirationDate}} placeholder, while the card
         * node's similar entry uses expiry_date with {{date}}; keep each params key tied to its
         * own template.
         */
        fun expirationDate(expirationDate: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "expiration_date",
					params = mapOf(
						"expirationDate" to createPlainText(expirationDate.toString())
					)
				)
			)

        val history: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "history"))

        val ikeAccount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "ike_account"))

        /**
         * The template has no percent sign or unit after {{interestRate}}, so any such formatting
         * must already be in the caller's string, which is inserted as plain text.
         */
        fun interestRate(interestRate: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "interest_rate",
					params = mapOf(
						"interestRate" to createPlainText(interestRate.toString())
					)
				)
			)

        val number: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "number"))

        val payment: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "payment"))

        val relatedAccount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "related_account"))

        /**
         * Several nodes declare this same key. Each request carries its own node, so the JSON
         * holds a separate copy per section and the copies may differ.
         */
        val switchCardButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "switch_card_button"))

        val transfer: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "transfer"))

        val vatAccount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "vat_account"))
    }

    /**
     * Node for "card". Besides its own leaves it owns two lazily built child nodes, limits and
     * mobile_payments, whose parent is this card node rather than the root, matching their nesting
     * inside "card" in the JSON.
     */
    class CardTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "card"

        // The keys under the names the dashboard mappers read them by.
        val balanceLabel: RichText get() = availableFunds
        val debitCardLabel: RichText get() = debitCard
        val creditCardLabel: RichText get() = creditCard
        val actionIconDescription: RichText get() = switchCardButton
        /**
         * Forwards to expiryDate, so the string is wrapped as plain text under the {{date}}
         * placeholder.
         */
        fun validThru(date: String): RichText = expiryDate(date)

        val availableFunds: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "available_funds"))

        val creditCard: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "credit_card"))

        /**
         * Takes the limit as RichText, so it goes into the request unwrapped and keeps whatever
         * styling the caller gave it; expiryDate below instead wraps a String with
         * createPlainText.
         */
        fun creditLimit(limit: RichText): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "credit_limit",
					params = mapOf(
						"limit" to limit
					)
				)
			)

        val debitCard: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "debit_card"))

        /**
         * The argument fills {{date}} in "expiry_date"; expiryDate("X") sends a map with the
         * single entry date to plain text "X".
         */
        fun expiryDate(date: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "expiry_date",
					params = mapOf(
						"date" to createPlainText(date.toString())
					)
				)
			)

        val switchCardButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "switch_card_button"))

        /**
         * Built on first read with the card node as parent, one instance per card node.
         */
        val limits: LimitsTranslations by lazy { LimitsTranslations(this) }

        /**
         * Node for the "limits" object nested inside "card"; it holds two parameterless labels.
         */
        class LimitsTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            operator fun invoke() = this

            override val name: String = "limits"

            /**
             * cashWithdrawals is backed by the atm key and cardPayments by the cash key. A change
             * on either side must keep this pairing, since the alias names do not echo the key
             * names.
             */
            val cashWithdrawals: RichText get() = atm
            val cardPayments: RichText get() = cash

            val atm: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "atm"))

            val cash: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "cash"))
        }

        /**
         * Built on first read with the card node as parent, like limits.
         */
        val mobilePayments: MobilePaymentsTranslations by lazy { MobilePaymentsTranslations(this) }

        class MobilePaymentsTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {
            operator fun invoke() = this

            override val name: String = "mobile_payments"

            /**
             * activateButton and activateIconDescription read the inactive and inactive_icon keys,
             * the texts for the state where no mobile payment is active; the two active_* keys
             * each have their own alias.
             */
            val applePayActive: RichText get() = activeApplePay
            val googlePayActive: RichText get() = activeGooglePay
            val activateButton: RichText get() = inactive
            val activateIconDescription: RichText get() = inactiveIcon

            val activeApplePay: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "active_apple_pay"))

            val activeGooglePay: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "active_google_pay"))

            val inactive: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "inactive"))

            val inactiveIcon: RichText
                get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "inactive_icon"))
        }
    }

    /**
     * Node for "credit". It declares no invoke, so unlike most sibling nodes it is reached only
     * through property syntax.
     */
    class CreditTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "credit"

        val amountLeft: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "amount_left"))

        val immediate: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "immediate"))

        val installmentAmount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "installment_amount"))

        /**
         * Placeholders are filled by name, not position. installmentsLeft("12", "3") maps all to
         * 12 and count to 3, and since the template reads {{count}} z {{all}}, 3 appears before 12
         * even though all is the first argument.
         */
        fun installmentsLeft(all: String, count: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "installments_left",
					params = mapOf(
						"all" to createPlainText(all.toString()),
						"count" to createPlainText(count.toString())
					)
				)
			)

        /**
         * Both values are RichText and pass through unwrapped, so formatted amounts keep their
         * styling; the template places amount before total.
         */
        fun progressDescription(amount: RichText, total: RichText): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "progress_description",
					params = mapOf(
						"amount" to amount,
						"total" to total
					)
				)
			)

        val repaymentButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "repayment_button"))

        val repaymentDate: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "repayment_date"))

        val switchCardButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "switch_card_button"))

        val totalOverdue: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "total_overdue"))
    }

    /**
     * Node for "insurance". Several of its templates consist of a single placeholder, so for those
     * the argument supplies all of the visible text and the JSON fixes only the placeholder name.
     */
    class InsuranceTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "insurance"

        val insuranceBackPolicyNumber: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurance_back_policy_number"))

        val insuranceBackStatus: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurance_back_status"))

        /**
         * The template wraps {{value}} in parentheses, so callers pass the bare value; text that
         * already carries brackets would show them twice.
         */
        fun insuranceBackSubtitle(value: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "insurance_back_subtitle",
					params = mapOf(
						"value" to createPlainText(value.toString())
					)
				)
			)

        val insuranceBackTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurance_back_title"))

        val insuranceBackVariant: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurance_back_variant"))

        /**
         * Same {{value}}-only template shape as the front title, but this one takes a String and
         * wraps it as plain text, while insuranceFrontTitle takes a RichText.
         */
        fun insuranceFrontSubtitle(value: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "insurance_front_subtitle",
					params = mapOf(
						"value" to createPlainText(value.toString())
					)
				)
			)

        /**
         * The placeholder here is named number, not value; the argument is the whole template and
         * is inserted as plain text.
         */
        fun insuranceFrontTimeDayValue(number: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "insurance_front_time_day_value",
					params = mapOf(
						"number" to createPlainText(number.toString())
					)
				)
			)

        val insuranceFrontTimeProtectionEnd: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurance_front_time_protection_end"))

        val insuranceFrontTimeProtectionStart: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurance_front_time_protection_start"))

        val insuranceFrontTimeSectionHeader: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurance_front_time_section_header"))

        /**
         * The template puts {{days}} before a fixed word, so the caller's RichText must carry the
         * count together with any unit it needs.
         */
        fun insuranceFrontTimeTailingText(days: RichText): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "insurance_front_time_tailing_text",
					params = mapOf(
						"days" to days
					)
				)
			)

        /**
         * Passes the RichText through unwrapped; with a template of only {{value}}, the caller's
         * styling is what gets shown.
         */
        fun insuranceFrontTitle(value: RichText): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "insurance_front_title",
					params = mapOf(
						"value" to value
					)
				)
			)

        val switchCardButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "switch_card_button"))
    }

    /**
     * Node for "deposit": parameterless labels plus two templates that take String values.
     */
    class DepositTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        operator fun invoke() = this

        override val name: String = "deposit"

        val depositAccount: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "deposit_account"))

        val endDate: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "end_date"))

        /**
         * end_date is the bare label; this variant has a {{date}} placeholder, so use it when the
         * date belongs in the same text.
         */
        fun endDateParameterized(date: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "end_date_parameterized",
					params = mapOf(
						"date" to createPlainText(date.toString())
					)
				)
			)

        val extend: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "extend"))

        val interestValue: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "interest_value"))

        val owner: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "owner"))

        val pay: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "pay"))

        /**
         * The day count arrives as a String and is inserted as plain text into {{days}}, so the
         * caller does any number formatting.
         */
        fun remainingDaysToEnd(days: String): RichText = 
			TranslationResolver.parseOrFallback(
				TranslationRequest.SimpleRequest(
					this,
					key = "remaining_days_to_end",
					params = mapOf(
						"days" to createPlainText(days.toString())
					)
				)
			)

        val renewable: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "renewable"))

        val switchCardButton: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "switch_card_button"))
    }

    /**
     * Node for "shortcuts" with two parameterless labels and no invoke.
     */
    class ShortcutsTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "shortcuts"

        val manageButtonTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "manage_button_title"))

        val sectionTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "section_title"))
    }

    /**
     * Six parameterless labels under "top_bar"; phantoms is read by that key exactly as written.
     */
    class TopBarTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "top_bar"

        val accounts: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "accounts"))

        val cards: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "cards"))

        val credits: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "credits"))

        val deposits: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "deposits"))

        val insurances: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "insurances"))

        val phantoms: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "phantoms"))
    }

    /**
     * Node for "transaction_history"; its public accessors are parameterless labels.
     */
    class TransactionHistoryTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "transaction_history"

        val allTransactionsButtonTitle: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "all_transactions_button_title"))

        /**
         * Private and lazily built with this node as parent, so no code outside this class can
         * reach it.
         */
        private val category: CategoryTranslations by lazy { CategoryTranslations(this) }

        /**
         * Carries only its name and parent, matching the nested "category" object in the JSON.
         */
        class CategoryTranslations(
            override val parent: TranslationNode
        ) : NamedTranslationNode {

            override val name: String = "category"
        }

        val emptyHistoryText: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "empty_history_text"))

        /**
         * Resolves "title" under transaction_history. LogoutDialogTranslations also has a title
         * key; the two are kept apart only by the node each request carries.
         */
        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "title"))
    }

    /**
     * Node for "logout_dialog" with two parameterless texts.
     */
    class LogoutDialogTranslations(
        override val parent: TranslationNode
    ) : NamedTranslationNode {

        override val name: String = "logout_dialog"

        val text: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "text"))

        val title: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, key = "title"))
    }
}
