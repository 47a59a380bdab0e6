/*
 * Exposes the transfer screens' texts as a tree of translation nodes rooted at "transfer.general",
 * with a Polish JSON bundle attached in translations. Every text property builds a SimpleRequest
 * from its node and a leaf key and passes it to parseOrFallback, so each value is parsed again on
 * every read rather than stored. Each nested node class has a name equal to an object key in the
 * bundle. It is created with this as its parent, most of them lazily and once per instance.
 * Parameterised texts take a map keyed by the template's {{...}} placeholder names, and resolve
 * methods take keys the caller chooses, such as enum codes.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root of this text tree: the parent is supplied by the caller, and name holds a dotted value,
 * unlike the single-segment names of the nested nodes below.
 */
class TransferGeneral(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so callers can write either transferGeneral() or transferGeneral
     * and get identical results.
     */
    operator fun invoke() = this
    override val name = "transfer.general"
    /**
     * Kotlin's lazy builds the node on first read and returns that same object afterwards; the
     * default mode is synchronized, so concurrent first reads still share one instance.
     */
    val accessibility: Accessibility by lazy { Accessibility(this) }
    /**
     * The class carries a suffix in its name, but its node name is "currency", the bundle's object
     * key.
     */
    val currency: Currency2 by lazy { Currency2(this) }
    val labels: Labels by lazy { Labels(this) }
    val promptChangeTransferForm: PromptChangeTransferForm by lazy { PromptChangeTransferForm(this) }
    val settlementMethod: SettlementMethod by lazy { SettlementMethod(this) }
    val timeAndCostDate: TimeAndCostDate by lazy { TimeAndCostDate(this) }
    val transferPriority: TransferPriority by lazy { TransferPriority(this) }
    /**
     * A get() with no backing field, so each read builds a new request and parses again; the text
     * is never cached on this object.
     */
    val accountNumberPasteWarning: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "account_number_paste_warning"))

    val dateTooltipBody: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "date_tooltip_body"))

    val dateTooltipTitle: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "date_tooltip_title"))

    val datepickerTitle: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "datepicker_title"))

    val fromAccountErrorMessage: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "from_account_error_message"))

    val nextButton: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "next_button"))

    /**
     * The map key "bankName" matches the {{bankName}} placeholder in "Bank odbiorcy:
     * {{bankName}}", so a call with "X" supplies X for that slot; the toString() on a String
     * returns the same value.
     */
    fun getRecipientBankName(bankName: String): RichText = RichTranslationParser.parseOrFallback(
        SimpleRequest(
            this,
            "recipient_bank_name",
            mapOf("bankName" to bankName.toString())
        )
    )

    val relatedVatAccountKrusInfo: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "related_vat_account_krus_info"))

    val relatedVatAccountPaymentInfo: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "related_vat_account_payment_info"))

    val relatedVatAccountZusInfo: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "related_vat_account_zus_info"))

    val retryIfLackOfFunds: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "retry_if_lack_of_funds"))

    /**
     * All three map keys match placeholders in the time_and_cost template "{{prefix}}Pieniądze na
     * koncie {{time}}. Opłata: {{cost}}.". The template has no space after {{prefix}}, so any
     * separator has to be inside the prefix value itself.
     */
    fun getTimeAndCost(cost: String, prefix: String, time: String): RichText = RichTranslationParser.parseOrFallback(
        SimpleRequest(
            this,
            "time_and_cost",
            mapOf(
                "cost" to cost.toString(),
                "prefix" to prefix.toString(),
                "time" to time.toString()
            )
        )
    )

    /**
     * Same key and placeholders as getTimeAndCost, but the values are RichText, so parts that were
     * already parsed (for example a time from TimeAndCostDate.resolve) are passed in as they are,
     * not as plain strings.
     */
    fun getTimeAndCostWithParts(cost: RichText, prefix: RichText, time: RichText): RichText = RichTranslationParser.parseOrFallback(
        SimpleRequest(
            this,
            "time_and_cost",
            mapOf(
                "cost" to cost,
                "prefix" to prefix,
                "time" to time
            )
        )
    )

    /**
     * A ready-made phrase that a caller can pass as the cost argument of the two time-and-cost
     * methods.
     */
    val timeAndCostCostByToip: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "time_and_cost_cost_by_toip"))

    /**
     * The template is time_and_cost with the fee sentence removed, so the map carries only prefix
     * and time; a cost entry would match no placeholder.
     */
    fun getTimeWithoutCost(prefix: RichText, time: RichText): RichText = RichTranslationParser.parseOrFallback(
        SimpleRequest(
            this,
            "time_without_cost",
            mapOf("prefix" to prefix, "time" to time)
        )
    )

    /**
     * Pairs with fromAccountErrorMessage: one text per side of the transfer when no account can be
     * chosen.
     */
    val toAccountErrorMessage: RichText
        get() = RichTranslationParser.parseOrFallback(SimpleRequest(this, "to_account_error_message"))

    /** The fee row's text when the fee can't be fetched (key fee_unavailable; its text comes with the translation list). */
    fun feeUnavailable(): RichText = RichTranslationParser.parseOrFallback(SimpleRequest(this, "fee_unavailable"))
    // Texts the transfer summaries read that no bundle holds: looked up under their own keys, so the server's texts fill them.
    fun phoneNumber(): RichText = RichTranslationParser.parseOrFallback(SimpleRequest(this, "phone_number"))
    /** The summaries' primary button, which goes on to the confirmation: the form's next button. */
    fun proceed(): RichText = nextButton
    /** The transfer dialogs' cancel button (common().cancel()): the app-wide cancel (general cancel). */
    fun cancel(): RichText = pl.dorlelor.square.lib.translations.Translations.common.cancel
    /** The change-the-transfer-type dialogs (prompt_change_transfer_form), as the transfer recipient handler reads them. */
    fun recipientTypeDialogs() = promptChangeTransferForm
    /**
     * Returns the same lazily built node as recipientTypeDialogs(), so both names read identical
     * texts.
     */
    fun typeChangeDialog() = promptChangeTransferForm
    /** The transfer form's field texts ("form"): the amount field's type-change reason; no bundle holds it, the server's texts fill it. */
    fun form() = TransferForm(this)

    /**
     * Named "form" under this root. Unlike the lazy nodes, a new instance is built on every form()
     * call.
     */
    class TransferForm(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "form"
        // Uses TranslationResolver.parseOrFallback rather than RichTranslationParser, like the
        // resolve methods further down.
        fun transferTypeChangeRequired(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "transfer_type_change_required"))
    }
    /** The word the time-and-cost label starts with ({{prefix}} of time_and_cost), as the transfer labels read it (timeAndCostWord.translations). */
    val timeAndCostWord: TimeAndCostWord by lazy { TimeAndCostWord(this) }
    /**
     * A lazy node exposed both as a property and, on the next line, as a function, so callers
     * using either form get the same object.
     */
    val actions: Actions by lazy { Actions(this) }
    fun actions() = actions

    /**
     * Not a node itself, so it builds its request on the context it was given. The key
     * time_and_cost_word therefore sits directly under that node and adds no path segment of its
     * own.
     */
    class TimeAndCostWord(private val context: TranslationNode) {
        /**
         * Parsed on every read, like the root's own getters.
         */
        val translations: RichText
            get() = RichTranslationParser.parseOrFallback(SimpleRequest(context, "time_and_cost_word"))
    }

    /** The transfer result's action texts ("actions"). */
    class Actions(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "actions"
        /**
         * The one text of the "actions" node; like TransferForm it goes through
         * TranslationResolver.
         */
        fun refresh(): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, "refresh"))
    }

    /**
     * Only the "pl" locale is bundled. The raw string holds JSON whose nested object keys match
     * the name of each nested node. Kotlin does not process escapes in a raw string, so sequences
     * such as \n reach the JSON parser as written, and the parser turns them into line breaks.
     * trimIndent drops the blank first and last lines; the content already starts at column zero.
     */
    override val translations = mapOf(
        "pl" to """
{
  "account_number_paste_warning": "UWAGA! Numer rachunku odbiorcy został wklejony. Upewnij się, czy podany numer jest prawidłowy.",
  "accessibility": {
    "open_bank_name": "Wybierz nazwę banku",
    "open_calendar": "Otwórz kalendarz",
    "open_receiver": "Wybierz odbiorcę"
  },
  "currency": {
    "select_other_currency": "Wybierz inną walutę",
    "conversion": "Kwota w przeliczeniu",
    "conversion_tooltip_title": "Kwota w przeliczeniu",
    "conversion_tooltip_message": "Podany kurs waluty ma charakter orientacyjny. Zlecenie zostanie zrealizowane zgodnie z kursem z Tabeli kursowej w momencie wykonania zlecenia przez Bank."
  },
  "date_tooltip_body": "Każdy przelew może być zlecony w dniu dogodnym dla Ciebie. Wybranie dnia świątecznego dla przelewu krajowego spowoduje przekazanie go do realizacji dopiero w kolejnym dniu roboczym. Przelewy własne zrealizujemy od razu.",
  "date_tooltip_title": "Czy wiesz, że przelew może być zlecony z datą przyszłą?",
  "datepicker_title": "Wybierz termin przelewu",
  "labels": {
    "empty_destination": "Brak rachunków",
    "empty_source": "Brak rachunków",
    "from_account": "Z konta",
    "prompt_destination": "Wybierz rachunek",
    "prompt_source": "Wybierz rachunek",
    "related_vat_account": "Powiązany rachunek VAT:",
    "switch_places": "Zamień miejscami",
    "to_account": "Na konto",
    "transfer_date_changed_by_core": "Data realizacji przelewu została zmieniona.\n"
  },
  "next_button": "Dalej",
  "prompt_change_transfer_form": {
    "credit_card_transfer_body": "Realizujesz przelew na rachunek karty kredytowej. Przeniesiemy Cię na odpowiednią formatkę",
    "credit_card_transfer_header": "Zmiana przelewu na rachunek karty kredytowej",
    "credit_transfer_header": "Czy chcesz spłacić kredyt?",
    "credit_transfer_body": "Możesz to zrobić w zakładce Kredyty z poziomu umowy.",
    "credit_transfer_positive_button": "Spłać",
    "dialog_currency_body": "Czy chcesz wykonać przelew w walucie innej niż PLN?",
    "dialog_currency_header": "Przelew walutowy",
    "dialog_currency_positive_action": "Przejdź",
    "dialog_currency_negative_action": "Pozostań",
    "dialog_positive_action": "Przenieś",
    "domestic_transfer_body": "Realizujesz przelew w PLN na inny rachunek w Polsce. Przeniesiemy Cię na odpowiednią formatkę.",
    "domestic_transfer_header": "Czy chcesz zmienić typ przelewu?",
    "inner_transfer_body": "Przeniesiemy Cię na odpowiednią formatkę.",
    "inner_transfer_header": "Realizujesz przelew na inny rachunek w naszym banku.",
    "foreign_transfer_body": "Przeniesiemy Cię na odpowiednią formatkę.",
    "foreign_transfer_header": "Realizujesz przelew w dwóch różnych walutach, na inny rachunek w naszym banku.",
    "krus_transfer_body": "Realizujesz przelew na rachunek KRUS. Przeniesiemy Cię na odpowiednią formatkę",
    "krus_transfer_header": "Błędne miejsce opłaty KRUS",
    "own_transfer_body": "Realizujesz przelew na rachunek własny. Przeniesiemy Cię na odpowiednią formatkę",
    "own_transfer_header": "Zmiana przelewu na rachunek własny",
    "us_transfer_body": "Realizujesz przelew do Urzędu Skarbowego. Przeniesiemy Cię na odpowiednią formatkę",
    "us_transfer_header": "Zmiana przelewu na przelew do US",
    "zus_transfer_body": "Realizujesz przelew na rachunek ZUS. Przeniesiemy Cię na odpowiednią formatkę",
    "zus_transfer_header": "Błędne miejsce opłaty ZUS"
  },
  "recipient_bank_name": "Bank odbiorcy: {{bankName}}",
  "related_vat_account_krus_info": "Płatnością do KRUS obciążony zostanie w pierwszej kolejności rachunek VAT powiązany z rachunkiem z którego wykonywany jest przelew. W przypadku niewystarczających środków na rachunku VAT różnica zostanie pobrana z rachunku , z którego wykonywany jest przelew.",
  "related_vat_account_zus_info": "Płatnością do ZUS obciążony zostanie w pierwszej kolejności rachunek VAT powiązany z rachunkiem z którego wykonywany jest przelew. W przypadku niewystarczających środków na rachunku VAT różnica zostanie pobrana z rachunku , z którego wykonywany jest przelew.",
  "related_vat_account_payment_info": "Płatnością z tytułu VAT obciążony zostanie w pierwszej kolejności rachunek VAT powiązany z rachunkiem z którego wykonywany jest przelew. W przypadku niewystarczających środków na rachunku VAT różnica zostanie pobrana z rachunku , z którego wykonywany jest przelew.",
  "retry_if_lack_of_funds": "Ponawiaj przez 3 dni w przypadku braku środków",
  "settlement_method": {
    "title": "Typ przelewu",
    "tooltip_message": "W Norvia przelewy mogą być realizowane na jeden z dwóch sposobów:\n· Przelew standardowy - czas realizacji do 24h,\n· Przelew express elixir - czas realizacji przelewu liczony w sekundach",
    "tooltip_title": "Jakie wyróżniamy typy przelewów?",
    "type": {
      "ELIXIR": "Przelew standardowy",
      "EXPRESS_ELIXIR": "Express Elixir"
    }
  },
  "time_and_cost": "{{prefix}}Pieniądze na koncie {{time}}. Opłata: {{cost}}.",
  "time_without_cost": "{{prefix}}Pieniądze na koncie {{time}}.",
  "time_and_cost_cost_by_toip": "zgodnie z TOiP",
  "time_and_cost_date": {
    "current_working_day": "najpóźniej w najbliższy dzień roboczy",
    "day_of_order_realization": "w dniu realizacji zlecenia",
    "few_minutes": "w kilka minut",
    "immediate": "natychmiast",
    "next_working_day": "najpóźniej w najbliższy dzień roboczy",
    "next_working_day_after_day_off": "następnego dnia roboczego po dniu wolnym",
    "today": "dzisiaj",
    "tomorrow": "najpóźniej jutro",
    "undefined": "-",
    "working_day": "najpóźniej w najbliższy dzień roboczy",
    "working_day_of_order_realization": "najpóźniej następnego dnia roboczego po dacie wykonania"
  },
  "transfer_priority": {
    "HIGH": "Wysoki",
    "LOW": "Niski",
    "NORMAL": "Standardowy",
    "label": "Wybierz priorytet",
    "tooltip_body": "Przez ustawienie priorytetu określisz kolejność transakcji jakie wykonamy dla Ciebie w danym dniu.",
    "tooltip_title": "Priorytet"
  },
  "from_account_error_message": "Nie możesz wykonać przelewu, ponieważ nie masz żadnego konta w naszym banku.",
  "to_account_error_message": "Nie masz konta, na które możesz wykonać przelew."
}
""".trimIndent()
    )

    /**
     * Texts for screen-reader labels on the bank-name, calendar and recipient pickers, under the
     * "accessibility" object.
     */
    class Accessibility(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "accessibility"
        val openBankName: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "open_bank_name"))

        val openCalendar: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "open_calendar"))

        val openReceiver: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "open_receiver"))
    }

    /**
     * The amount-conversion texts. The tooltip message says the rate shown is only indicative and
     * the bank's rate table applies when the order is executed.
     */
    class Currency2(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "currency"
        val conversion: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "conversion"))

        val conversionTooltipMessage: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "conversion_tooltip_message"))

        val conversionTooltipTitle: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "conversion_tooltip_title"))

        val selectOtherCurrency: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "select_other_currency"))
    }

    /**
     * The account-picker labels. Its invoke() returns the same instance, matching the call style
     * the root allows.
     */
    class Labels(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "labels"
        operator fun invoke() = this
        /** The source product's label, as the card repayment summary reads it. */
        fun fromProduct(): RichText = fromAccount
        /** The transfer summary's source product and its related VAT account labels. */
        fun productLabel(): RichText = fromAccount
        /**
         * Alias for relatedVatAccount; the summary reads it with productLabel() for the source
         * product and its linked VAT account.
         */
        fun accountLabel(): RichText = relatedVatAccount
        /**
         * Shares its Polish text with emptySource; both pickers show the same message when there
         * is nothing to list.
         */
        val emptyDestination: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "empty_destination"))

        val emptySource: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "empty_source"))

        val fromAccount: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "from_account"))

        val promptDestination: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "prompt_destination"))

        val promptSource: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "prompt_source"))

        val relatedVatAccount: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "related_vat_account"))

        val switchPlaces: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "switch_places"))

        val toAccount: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "to_account"))

        /**
         * The bundled text ends in an escaped newline, so the parsed value carries a trailing line
         * break.
         */
        val transferDateChangedByCore: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "transfer_date_changed_by_core"))
    }

    /**
     * Header, body and button texts for the dialogs that move the user to another transfer form
     * when the entered recipient fits a different transfer type.
     */
    class PromptChangeTransferForm(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "prompt_change_transfer_form"
        val creditCardTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "credit_card_transfer_body"))

        val creditCardTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "credit_card_transfer_header"))

        val creditTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "credit_transfer_body"))

        val creditTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "credit_transfer_header"))

        val creditTransferPositiveButton: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "credit_transfer_positive_button"))

        val dialogCurrencyBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "dialog_currency_body"))

        val dialogCurrencyHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "dialog_currency_header"))

        val dialogPositiveAction: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "dialog_positive_action"))

        val domesticTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "domestic_transfer_body"))

        val domesticTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "domestic_transfer_header"))

        val foreignTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "foreign_transfer_body"))

        val foreignTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "foreign_transfer_header"))

        val innerTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "inner_transfer_body"))

        val innerTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "inner_transfer_header"))

        val krusTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "krus_transfer_body"))

        val krusTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "krus_transfer_header"))

        val ownTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "own_transfer_body"))

        val ownTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "own_transfer_header"))

        val usTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "us_transfer_body"))

        val usTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "us_transfer_header"))

        val zusTransferBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "zus_transfer_body"))

        val zusTransferHeader: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "zus_transfer_header"))

        /** The change-the-transfer-type dialogs under the names the transfer recipient handler reads (recipientTypeDialogs()). */
        fun creditTitle() = creditTransferHeader
        /**
         * This alias and those below return the same getters under the handler's names, so every
         * call still parses anew. The tax pair maps to the us_* keys.
         */
        fun creditText() = creditTransferBody
        fun creditConfirm() = creditTransferPositiveButton
        fun creditCardTitle() = creditCardTransferHeader
        fun creditCardText() = creditCardTransferBody
        fun domesticTitle() = domesticTransferHeader
        fun domesticText() = domesticTransferBody
        fun krusTitle() = krusTransferHeader
        fun krusText() = krusTransferBody
        fun ownTitle() = ownTransferHeader
        fun ownText() = ownTransferBody
        fun taxTitle() = usTransferHeader
        fun taxText() = usTransferBody
        fun zusTitle() = zusTransferHeader
        fun zusText() = zusTransferBody
        /**
         * One positive action serves every redirect dialog in this group.
         */
        fun goToForm() = dialogPositiveAction
        /** The same dialogs as the recipient transfer validator reads them (typeChangeDialog()); an unknown recipient goes to the domestic form. */
        fun ownMessage() = ownTransferBody
        fun innerTitle() = innerTransferHeader
        fun innerMessage() = innerTransferBody
        /**
         * An unknown recipient reuses the domestic dialog texts, so editing the domestic keys
         * changes both dialogs.
         */
        fun unknownRecipientTitle() = domesticTransferHeader
        fun unknownRecipientMessage() = domesticTransferBody
        /**
         * Same text as goToForm(), the shared dialog_positive_action.
         */
        fun confirm() = dialogPositiveAction
    }

    /**
     * Settlement-method selector texts. Its nested "type" node holds one entry per method code.
     */
    class SettlementMethod(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "settlement_method"
        /**
         * Built once per SettlementMethod. Its parent is this node, so its keys resolve inside
         * settlement_method.type.
         */
        val type: SettlementType by lazy { SettlementType(this) }
        /**
         * Has no fixed getters: the caller passes a code such as "ELIXIR" or "EXPRESS_ELIXIR",
         * which are the keys bundled under type.
         */
        class SettlementType(override val parent: TranslationNode) : NamedTranslationNode {
            override val name = "type"
            /**
             * The key comes from the caller and params defaults to an empty map. Resolving
             * "EXPRESS_ELIXIR" here reads the "Express Elixir" entry.
             */
            fun resolve(
                key: String,
                params: Map<String, RichText> = emptyMap()
            ): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, key, params))
        }

        val title: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "title"))

        /**
         * The bundled message uses escaped newlines and bullet characters, so after parsing it
         * shows on separate lines, one per method.
         */
        val tooltipMessage: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "tooltip_message"))

        val tooltipTitle: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "tooltip_title"))
    }

    /**
     * Delivery-time phrases keyed by the caller. Each one is meant for the {{time}} slot of the
     * time-and-cost templates.
     */
    class TimeAndCostDate(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "time_and_cost_date"
        /**
         * Example keys are "today", "immediate" and "undefined"; the last one gives "-". Several
         * keys, such as working_day and next_working_day, share the same Polish text.
         */
        fun resolve(
            key: String,
            params: Map<String, RichText> = emptyMap()
        ): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, key, params))
    }

    /**
     * Priority texts: fixed getters for the picker label and tooltip, plus resolve for the HIGH,
     * LOW and NORMAL codes.
     */
    class TransferPriority(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "transfer_priority"
        /**
         * Any key of transfer_priority can be passed, including "label". Passing "NORMAL" reads
         * "Standardowy".
         */
        fun resolve(
            key: String,
            params: Map<String, RichText> = emptyMap()
        ): RichText = TranslationResolver.parseOrFallback(SimpleRequest(this, key, params))

        val label: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "label"))

        val tooltipBody: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "tooltip_body"))

        val tooltipTitle: RichText
            get() =
                RichTranslationParser.parseOrFallback(SimpleRequest(this, "tooltip_title"))
    }

    /** The priority value by its code, in the form the future transfer details mapper calls it: TransferGeneral.resolve(node, code). */
    companion object {
        /**
         * Delegates to the node's own resolve and leaves params at its empty default, so these
         * texts take no placeholders.
         */
        fun resolve(node: TransferPriority, key: String): RichText = node.resolve(key)
    }
}
