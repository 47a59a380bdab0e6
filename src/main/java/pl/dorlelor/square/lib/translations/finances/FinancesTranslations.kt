/*
 * Gives typed access to the finances hub texts. A TranslationMap named "finances.home" holds a
 * single Polish JSON bundle, and nested NamedTranslationNode classes mirror its objects. Each
 * nested node is built with the map, or with its enclosing node, as parent. It is created lazily
 * on first access and reused afterwards. Each text that reads a key builds a
 * TranslationRequest.SimpleRequest from its node, the key and, for templated keys, a map of
 * RichText values named after the {{...}} placeholders, then hands it to a parseOrFallback call.
 * Many short functions are aliases that return the same node or text under the names the mappers
 * call.
 */
package pl.dorlelor.square.lib.translations.finances

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root node of this bundle. Its nested nodes receive it as parent, and the texts below resolve
 * keys against it or against those nodes.
 */
class FinancesTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Must stay the root name of this bundle; the nested nodes only add their own names
     * ("credit_cards", "deposits", …) beneath it.
     */
    override val name: String = "finances.home"
    /**
     * Each *Lazy field uses Kotlin's default synchronized lazy, so a node is built once, on the
     * first read of its accessor, and that same instance is returned afterwards. Passing `this`
     * makes the map the node's parent.
     */
    private val accountsLazy: Lazy<Accounts> = lazy { Accounts(this) }
    private val debitCardsLazy: Lazy<DebitCards> = lazy { DebitCards(this) }
    private val creditCardsLazy: Lazy<CreditCards> = lazy { CreditCards(this) }
    private val guaranteesLazy: Lazy<Guarantees> = lazy { Guarantees(this) }
    private val depositsLazy: Lazy<Deposits> = lazy { Deposits(this) }
    private val insurancesLazy: Lazy<Insurances2> = lazy { Insurances2(this) }
    private val sectionLazy: Lazy<Section> = lazy { Section(this) }
    private val creditsLazy: Lazy<Credits> = lazy { Credits(this) }
    /**
     * Holds one entry, under "pl". Object names in the JSON equal the nested nodes' name values,
     * and the keys inside them equal the strings passed to SimpleRequest, so a rename must be made
     * in both places. Each {{placeholder}} must match a key of the params map its function sends.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "accounts": {
    "foreign": "Konta walutowe"
  },
  "add_account": "Dodaj konto",
  "add_debit_card": "Dodaj kartę debetową",
  "add_credit_card": "Dodaj kartę kredytową",
  "debit_cards": {
    "reservation_date": "Data zastrzeżenia: {{date}}",
    "status": {
      "card_status_ACTIVE": "Aktywna",
      "card_status_BLOCKED": "Zablokowana",
      "card_status_INACTIVE": "Oczekuje na aktywację",
      "card_status_IN_PREPARATION": "W przygotowaniu",
      "card_status_RESERVED": "Zastrzeżona",
      "card_status_WITHDRAWAL": "Wycofana"
    },
    "valid_thru": "Data ważności: {{date}}"
  },
  "credit_cards": {
    "available_funds": "Dostępne środki: {{amount}}",
    "card_title": "{{name}}\n(Umowa nr {{contractNumber}})",
    "contract_title": "Umowa nr {{contractNumber}}"
  },
  "guarantees": {
    "amount": "Kwota: {{amount}}",
    "date": "Data obowiązywania: {{date}}"
  },
  "deposits": {
    "add_deposit": "Dodaj lokatę",
    "download_active_deposits_list": "Pobierz listę aktywnych lokat",
    "amount": "Kwota lokaty: {{amount}}",
    "end_date": "Data zakończenia lokaty: {{date}}",
    "status_WAITING_FOR_PAYMENT": "Oczekuje na opłacenie",
    "status_WAITING_FOR_REALIZATION": "Oczekuje na realizację",
    "status_ACTIVE": "Aktywna",
    "status_TERMINATED": "Zakończona",
    "remaining_days_to_end": "Dni do zakończenia lokaty: {{days}}",
    "tooltip_message": "Pokazujemy Ci tutaj sumę wszystkich Twoich lokat jakie masz aktywne w wybranej walucie."
  },
  "insurances": {
    "add_insurance": "Dodaj ubezpieczenie",
    "contribution_amount": "Kwota składki: {{amount}}"
  },
  "more_options": "Więcej opcji",
  "screen_title": "Finanse",
  "section": {
    "account": "Konta",
    "credit": "Kredyty",
    "credit_card": "Karty kredytowe",
    "currency_exchange": "Kantor",
    "debit_card": "Karty debetowe",
    "deposit": "Lokaty",
    "investment": "Inwestycje",
    "guarantees": "Gwarancje",
    "insurance": "Ubezpieczenia"
  },
  "credits": {
    "add_credit": "Dodaj kredyt",
    "remaining_repayment": "Pozostało do spłaty: {{amount}}",
    "next_installment": "Najbliższa rata: {{amount}}",
    "installment_date": "Termin spłaty: {{date}}",
    "days_to_installment": "Dni do terminu spłaty: {{days}}",
    "total_overdue": "Zaległości: {{amount}}",
    "installment_date_immediately": "Termin spłaty: natychmiast",
    "contract_terminated": "Umowa wypowiedziana",
    "used_limit": "Wykorzystany limit: {{amount}}",
    "available_limit": "Dostępny limit: {{amount}}",
    "tooltip": {
    "title": "Co to za kwota?",
    "message": "To suma na którą składają się wszystkie Twoje zobowiązania kredytowe w wybranej walucie."
    }
  }
}
"""
    )

    /**
     * A getter, not a stored value: every read builds a new request and calls parseOrFallback
     * again, so nothing is cached between reads. The same holds for every RichText getter below.
     */
    public val addAccount: RichText
        get() = TranslationResolver.parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "add_account")
        )


    public val addCreditCard: RichText
        get() = TranslationResolver.parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "add_credit_card")
        )


    public val addDebitCard: RichText
        get() = TranslationResolver.parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "add_debit_card")
        )


    /**
     * Returns the lazily built DebitCards node; repeated reads and cards() give the same instance.
     */
    public val debitCards: DebitCards
        get() = debitCardsLazy.value

    /** The card texts under the names the card status mapper reads them by. */
    public fun cards(): DebitCards = debitCards


    /**
     * Returns the single lazily built CreditCards node; cardTexts() returns the same one.
     */
    public val creditCards: CreditCards
        get() = creditCardsLazy.value




    /**
     * Returns the single Deposits node; its translate function resolves deposit keys picked at
     * runtime.
     */
    public val deposits: Deposits
        get() = depositsLazy.value


    public val credits: Credits
        get() = creditsLazy.value


    public val guarantees: Guarantees
        get() = guaranteesLazy.value


    /**
     * Typed Insurances2, but it resolves the "insurances" JSON object, because that object is
     * chosen by the node's name value, not by its class name.
     */
    public val insurances: Insurances2
        get() = insurancesLazy.value
    /** The insurances block as the insurance list rows read it. */
    public fun insurance(): Insurances2 = insurances


    /**
     * One Section instance backs section, sections() and sectionHeaders().
     */
    public val section: Section
        get() = sectionLazy.value


    public val moreOptions: RichText
        get() = TranslationResolver.parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "more_options")
        )


    /**
     * Resolves the "screen_title" key, "Finanse" in the bundle; title returns this same getter.
     */
    public val screenTitle: RichText
        get() = TranslationResolver.parseOrFallback(
            request = TranslationRequest.SimpleRequest(this, "screen_title")
        )

    /** The hub's names: the tab title, the section headers, the order actions and the card rows' texts. */
    public val title: RichText get() = screenTitle
    /**
     * Alias of section, returning the same instance.
     */
    public fun sections(): Section = section
    public fun sectionHeaders(): Section = section
    /**
     * The order action reads "add_account" ("Dodaj konto"), the same key as addAccount, not a
     * product-specific key.
     */
    public fun orderProduct(): RichText = addAccount
    public fun orderCreditCard(): RichText = addCreditCard
    public fun orderDebitCard(): RichText = addDebitCard
    /**
     * Card texts come from the credit_cards node; the card dates below come from debit_cards,
     * where the reservation and validity texts live.
     */
    public fun cardTexts(): CreditCards = creditCards
    public fun cardDates(): DebitCards = debitCards


    public class Accounts(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "accounts"
    }

    /**
     * Amount placeholders take a RichText as given. Placeholders for plain strings are wrapped
     * with createPlainText first.
     */
    public class CreditCards(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Must match the "credit_cards" object in the bundle for the keys below to resolve.
         */
        override val name: String = "credit_cards"

        /**
         * The amount is inserted as given, with no formatting here, so the caller supplies a
         * formatted RichText to fill {{amount}} in "Dostępne środki: {{amount}}".
         */
        public fun availableFunds(value: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this,
                    "available_funds",
                    mapOf("amount" to value)
                )
            )

        /** The card row's name with its contract (card_title). */
        public fun cardWithContract(contractNumber: String, name: String): RichText = cardTitle(contractNumber, name)

        /**
         * The `name` parameter shadows the private `name` property only inside this function.
         * name still returns "credit_cards". In the raw string, `\n` in "card_title" is kept
         * as backslash and n. Read as a JSON escape, it becomes a line break, so the name and the
         * contract line show on separate lines.
         */
        public fun cardTitle(contractNumber: String, name: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "card_title", mapOf(
                        "contractNumber" to createPlainText(contractNumber.toString()),
                        "name" to createPlainText(name.toString())
                    )
                )
            )

        /**
         * Shares the contractNumber placeholder with card_title but has no name line; with the pl
         * bundle, "123" gives "Umowa nr 123".
         */
        public fun contractTitle(contractNumber: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "contract_title", mapOf(
                        "contractNumber" to createPlainText(contractNumber.toString())
                    )
                )
            )


    }

    /**
     * Holds the card date templates, which take plain strings, and a nested Status node for the
     * card state labels.
     */
    public class DebitCards(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "debit_cards"
        /**
         * Status gets DebitCards as its parent, which matches the JSON nesting of "status" inside
         * "debit_cards". It is built once, on the first read of status.
         */
        private val statusLazy: Lazy<Status> = lazy { Status(this) }

        public val status: Status
            get() = statusLazy.value

        /**
         * Alias of status, returning the same lazily built instance.
         */
        public fun statuses(): Status = status

        /** The card row's dates under the names the card mapper reads. */
        public fun reservedUntil(date: String): RichText = reservationDate(date)
        /**
         * Both validUntil and reservedUntil only delegate, so their output is identical to
         * validThru and reservationDate.
         */
        public fun validUntil(date: String): RichText = validThru(date)


        /**
         * The date arrives as a ready-formatted string and is wrapped with createPlainText
         * unchanged; whatever text the caller passes appears after "Data zastrzeżenia: ".
         */
        public fun reservationDate(date: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "reservation_date", mapOf(
                        "date" to createPlainText(date.toString())
                    )
                )
            )

        /**
         * Same flow as reservationDate, but it fills {{date}} in "Data ważności: {{date}}".
         */
        public fun validThru(date: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "valid_thru", mapOf(
                        "date" to createPlainText(date.toString())
                    )
                )
            )




        /**
         * Each getter reads one fixed key of the "status" object. All six keys carry the
         * card_status_ prefix followed by an upper-case state name, and there is no key for any
         * other state.
         */
        public class Status(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "status"

            // The function aliases return the getters' values, so each call resolves its key again
            // instead of reusing an earlier result.
            public fun active(): RichText = cardStatusActive
            public fun blocked(): RichText = cardStatusBlocked
            public fun inactive(): RichText = cardStatusInactive
            public fun inPreparation(): RichText = cardStatusInPreparation
            public fun reserved(): RichText = cardStatusReserved
            public fun withdrawal(): RichText = cardStatusWithdrawal

            // Reads "card_status_ACTIVE", which is "Aktywna" in the bundle.
            public val cardStatusActive: RichText
                get() = TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "card_status_ACTIVE")
                )


            public val cardStatusBlocked: RichText
                get() = TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "card_status_BLOCKED")
                )


            public val cardStatusInactive: RichText
                get() = TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "card_status_INACTIVE")
                )


            // The key keeps its underscore, IN_PREPARATION, exactly as the JSON writes it.
            public val cardStatusInPreparation: RichText
                get() = TranslationResolver.parseOrFallback(
                    request =
                    TranslationRequest.SimpleRequest(this, "card_status_IN_PREPARATION")
                )


            // "card_status_RESERVED" ("Zastrzeżona") is a separate key from the reservation_date
            // template in the enclosing node.
            public val cardStatusReserved: RichText
                get() = TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "card_status_RESERVED")
                )


            public val cardStatusWithdrawal: RichText
                get() = TranslationResolver.parseOrFallback(
                    request = TranslationRequest.SimpleRequest(this, "card_status_WITHDRAWAL")
                )



        }
    }

    /**
     * Mixes fixed getters, templates that take strings or RichText, and a generic translate for
     * keys that callers assemble themselves.
     */
    public class Deposits(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Every key in this node, including the status_ ones used by translate, must sit in the
         * "deposits" object.
         */
        override val name: String = "deposits"
        /** The node itself, whose status_X keys the deposit details read through translate. */
        public fun statuses(): Deposits = this

        public val addDeposit: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "add_deposit")
            )


        /**
         * The key is "amount" in this node; Guarantees also has an "amount" key, with different
         * text, so the node decides which text comes back.
         */
        public fun amount(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this,
                    "amount",
                    mapOf("amount" to amount)
                )
            )

        /**
         * The caller chooses the key, for example "status_ACTIVE", which names the same entry as
         * statusActive. Unlike the other members, this one calls
         * RichTranslationParser.parseOrFallback, and its return type is inferred from that call.
         * Params default to empty, which suits keys without placeholders.
         */
        public fun translate(key: String, params: Map<String, RichText> = emptyMap()) =
            RichTranslationParser.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, key, params)
            )

        /**
         * Fixed label with no placeholder, read on each access.
         */
        public val downloadActiveDepositsList: RichText
            get() = TranslationResolver.parseOrFallback(
                request =
                TranslationRequest.SimpleRequest(this, "download_active_deposits_list")
            )


        /**
         * Fills {{date}} in "Data zakończenia lokaty: {{date}}" with the caller's string,
         * unchanged.
         */
        public fun endDate(date: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "end_date", mapOf(
                        "date" to createPlainText(date.toString())
                    )
                )
            )



        /**
         * Days arrive as a string, so the caller converts the number first; passing "5" gives "Dni
         * do zakończenia lokaty: 5".
         */
        public fun remainingDaysToEnd(days: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "remaining_days_to_end", mapOf(
                        "days" to createPlainText(days.toString())
                    )
                )
            )

        /**
         * One of four status getters, each reading one status_ key of the deposits object,
         * matching the key names translate accepts.
         */
        public val statusActive: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "status_ACTIVE")
            )


        public val statusTerminated: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "status_TERMINATED")
            )


        /**
         * Reads "status_WAITING_FOR_PAYMENT", which is "Oczekuje na opłacenie" in the bundle.
         */
        public val statusWaitingForPayment: RichText
            get() = TranslationResolver.parseOrFallback(
                request =
                TranslationRequest.SimpleRequest(this, "status_WAITING_FOR_PAYMENT")
            )


        public val statusWaitingForRealization: RichText
            get() = TranslationResolver.parseOrFallback(
                request =
                TranslationRequest.SimpleRequest(this, "status_WAITING_FOR_REALIZATION")
            )


        /**
         * Reads "tooltip_message", the explanation of the summed deposits shown in the selected
         * currency.
         */
        public val tooltipMessage: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "tooltip_message")
            )
    }

    /**
     * Row labels for guarantees. Its amount is RichText, and its date is a plain string wrapped
     * with createPlainText.
     */
    public class Guarantees(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "guarantees"

        /**
         * Reads "Kwota: {{amount}}" from the guarantees object; the RichText is inserted
         * unchanged.
         */
        public fun amount(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this,
                    "amount",
                    mapOf("amount" to amount)
                )
            )

        /**
         * Here the key and the placeholder are both "date"; the string is wrapped as plain text
         * before it is inserted.
         */
        public fun date(date: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "date", mapOf(
                        "date" to createPlainText(date.toString())
                    )
                )
            )


        /** The guarantee row's labels under the names the guarantees mapper reads. */
        public fun sumLabel(sum: RichText): RichText = amount(sum)
        /**
         * Delegates to date, so the row label and date() always give the same text.
         */
        public fun endDateLabel(endDate: String): RichText = date(endDate)
    }

    /**
     * Node for the "insurances" object, with one fixed label and one amount template.
     */
    public class Insurances2(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "insurances"

        /**
         * Reads "add_insurance"; insurance below returns this same getter.
         */
        public val addInsurance: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "add_insurance")
            )

        /** The order action's name in the insurances mapper. */
        public val insurance: RichText get() = addInsurance


        /** [contributionAmount] under the name the insurance list rows call. */
        public fun contribution(amount: RichText): RichText = contributionAmount(amount)

        /**
         * Fills {{amount}} in "Kwota składki: {{amount}}" with a prebuilt RichText, and
         * contribution() delegates here.
         */
        public fun contributionAmount(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "contribution_amount", mapOf(
                        "amount" to amount
                    )
                )
            )


    }

    /**
     * Header labels only; none of these keys takes placeholders, so every member is a
     * parameterless read.
     */
    public class Section(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "section"

        /**
         * The key names here are singular, "account" and "credit_card", while the aliases below
         * use plural names.
         */
        public val account: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "account")
            )

        /** The section names as the finance mappers read them (sections().accounts(), productNames.insurances). */
        public fun accounts(): RichText = account
        /**
         * Each alias returns its getter's value, so it resolves the key again on every call.
         */
        public fun creditCards(): RichText = creditCard
        public fun debitCards(): RichText = debitCard
        /**
         * Resolves through insurance, so it reads the "insurance" key.
         */
        public val insurances: RichText get() = insurance
        /** The insurance tab's item count is tagged under the insurance section (the bundle has no policies key). */
        public val insurancePolicies: RichText get() = insurance


        /**
         * Reads "credit" ("Kredyty"); no alias is defined for it.
         */
        public val credit: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "credit")
            )


        public val creditCard: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "credit_card")
            )


        public val debitCard: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "debit_card")
            )


        public val deposit: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "deposit")
            )


        /**
         * Unlike its neighbours, this key is plural, "guarantees", exactly as written in the JSON.
         */
        public val guarantees: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "guarantees")
            )




        /**
         * Shared by insurances and insurancePolicies, so changing this key changes all three.
         */
        public val insurance: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "insurance")
            )

    }

    /**
     * Credit row texts. Amount templates take RichText, while day and date templates take strings.
     * It also builds a nested Tooltip node on demand.
     */
    public class Credits(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "credits"
        /**
         * Tooltip gets Credits as its parent, matching the "tooltip" object inside "credits"; it
         * is built only when the lazy value is first read.
         */
        private val tooltipLazy: Lazy<Tooltip> = lazy { Tooltip(this) }

        /**
         * Reads "add_credit", the order action for this section.
         */
        public val addCredit: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "add_credit")
            )


        /**
         * Pairs with usedLimit; both put the caller's RichText into {{amount}} without changing
         * it.
         */
        public fun availableLimit(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this,
                    "available_limit",
                    mapOf("amount" to amount)
                )
            )

        /**
         * Fixed text "Umowa wypowiedziana", with no placeholder.
         */
        public val contractTerminated: RichText
            get() = TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(this, "contract_terminated")
            )


        /**
         * Takes the day count as a string; "3" gives "Dni do terminu spłaty: 3".
         */
        public fun daysToInstallment(days: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "days_to_installment", mapOf(
                        "days" to createPlainText(days.toString())
                    )
                )
            )

        /**
         * Fills {{date}} in "Termin spłaty: {{date}}" with the caller's string, unchanged.
         */
        public fun installmentDate(date: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "installment_date", mapOf(
                        "date" to createPlainText(date.toString())
                    )
                )
            )

        /**
         * A fixed text with the same "Termin spłaty" prefix as installmentDate but no placeholder,
         * so it needs no date argument.
         */
        public val installmentDateImmediately: RichText
            get() = TranslationResolver.parseOrFallback(
                request =
                TranslationRequest.SimpleRequest(this, "installment_date_immediately")
            )




        /**
         * Both nextInstallment and nextInstallmentAmount read "next_installment". This one wraps a
         * plain string with createPlainText, while nextInstallmentAmount inserts a
         * prebuilt RichText unchanged.
         */
        public fun nextInstallment(amount: String): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "next_installment", mapOf(
                        "amount" to createPlainText(amount.toString())
                    )
                )
            )

        /**
         * The amount goes into {{amount}} exactly as built, so its formatting comes from the
         * caller.
         */
        public fun nextInstallmentAmount(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "next_installment", mapOf(
                        "amount" to amount
                    )
                )
            )

        /**
         * Fills "Pozostało do spłaty: {{amount}}" with the caller's RichText.
         */
        public fun remainingRepayment(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "remaining_repayment", mapOf(
                        "amount" to amount
                    )
                )
            )

        /**
         * Fills "Zaległości: {{amount}}"; the amount is not checked or formatted here.
         */
        public fun totalOverdue(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this, "total_overdue", mapOf(
                        "amount" to amount
                    )
                )
            )

        /**
         * Reads "used_limit" with the same single "amount" placeholder as availableLimit.
         */
        public fun usedLimit(amount: RichText): RichText =
            TranslationResolver.parseOrFallback(
                request = TranslationRequest.SimpleRequest(
                    this,
                    "used_limit",
                    mapOf("amount" to amount)
                )
            )


        /**
         * Declares only its name, "tooltip"; the bundle has "title" and "message" entries under
         * it.
         */
        public class Tooltip(override val parent: TranslationNode) : NamedTranslationNode {
            override val name: String = "tooltip"
        }
    }
}
