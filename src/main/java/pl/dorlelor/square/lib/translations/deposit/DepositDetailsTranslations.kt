/*
 * Supplies the Polish texts of the deposit details screen as RichText values. The only table is
 * one JSON object string stored under the "pl" locale and exposed through translations. Every
 * property or function names one key of that object and passes parseOrFallback a SimpleRequest
 * carrying this map and that key, with TranslationResolver. Getters have no backing field, so each
 * read builds a new request. The functions at the bottom expose the same keys under a second set
 * of names, and the functions that take a value fill the text's {{value}} placeholder.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositDetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Lets a caller write details() as well as details; both reach this same instance, with no
     * copy and no new state.
     */
    operator fun invoke() = this
    /**
     * A constant, so every instance reports the same name whatever parent it was given.
     */
    override val name: String = "deposit.deposit_details"
    /**
     * The keys in this JSON are the lookup keys that the requests below use. A key renamed here
     * must also be renamed in the matching SimpleRequest, because nothing ties the two together at
     * compile time.
     */
    private val jsonByLocale = mapOf(
        "pl" to "{\n  \"screen_title\": \"Szczegóły lokaty\",\n  \"balance\": \"Saldo\",\n  \"interest_value\": \"Oprocentowanie\",\n  \"deposit_term\": \"Okres lokaty\",\n  \"start_date\": \"Data początku okresu\",\n  \"end_date\": \"Data końca okresu\",\n  \"amount\": \"Kwota lokaty\",\n  \"break_deposit\": \"Zerwij\",\n  \"renewable\": \"Odnawialność\",\n  \"interest_payments\": \"Częstotliwość wypłaty odsetek\",\n  \"interest_back_account\": \"Rachunek do wypłaty odsetek\",\n  \"money_back_account\": \"Rachunek do zwrotu środków\",\n  \"change\": \"Zmień\",\n  \"additional_info_title\": \"Informacje dodatkowe\",\n  \"display_name\": \"Nazwa własna lokaty\",\n  \"product_name\": \"Nazwa lokaty\",\n  \"ref_no\": \"Numer lokaty\",\n  \"deposit_account\": \"Numer rachunku lokaty\",\n  \"money_in_account\": \"Numer rachunku zasilającego lokatę\",\n  \"capitalization_date\": \"Kapitalizacja\",\n  \"interest_type\": \"Rodzaj oprocentowania\",\n  \"amount_currency\": \"Waluta lokaty\",\n  \"owner\": \"Właściciel\",\n  \"coowner\": \"Współwłaściciel\",\n  \"operation_title\": \"Operacje na lokacie\",\n  \"operation_application\": \"Wniosek\",\n  \"documents_title\": \"Dokumenty do pobrania\",\n  \"button_application\": \"Złóż wniosek\",\n  \"deposit_end_in_days_renew\": \"Dni do zakończenia lokaty: {{value}}. Przedłuż ją już teraz.\",\n  \"renew\": \"Przedłuż lokatę\",\n  \"pay\": \"Opłać\",\n  \"delete\": \"Usuń\",\n  \"pay_later_transfer_name\": \"Opłacenie {{value}}\",\n  \"delete_dialog_title\": \"Usuwanie lokaty\",\n  \"delete_dialog_message\": \"Czy na pewno chcesz usunąć lokatę?\"\n}"
        )

    /**
     * Returns the same map object on each read, not a copy.
     */
    override val translations: Map<String, String>
        get() = jsonByLocale

    /**
     * Like every property below, this getter runs parseOrFallback on each access, and each
     * camel-case property name is paired with its snake-case key by hand.
     */
    val breakDeposit: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "break_deposit"))

    val renew: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "renew"))

    val pay: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "pay"))

    val delete: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete"))

    val deleteDialogTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_dialog_title"))

    val deleteDialogMessage: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "delete_dialog_message"))

    /**
     * Wraps the caller's value as a plain-text node under the name value, spelled like the
     * {{value}} placeholder in the "pay_later_transfer_name" text. For value "ABC" the request
     * carries value mapped to a plain-text node of "ABC".
     */
    fun getPayLaterTransferName(value: String): RichText {
        return parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, "pay_later_transfer_name", mapOf("value" to TextNodeFactory.createPlainText(value.toString())))
        )
    }

    val additionalInfoTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "additional_info_title"))

    val screenTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "screen_title"))

    val operationTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "operation_title"))

    val refNo: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "ref_no"))

    val depositAccount: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "deposit_account"))

    val amount: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "amount"))

    val renewable: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "renewable"))

    val startDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "start_date"))

    val capitalizationDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "capitalization_date"))

    val interestValue: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "interest_value"))

    val endDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "end_date"))

    val balance: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "balance"))

    val productName: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "product_name"))

    /**
     * Follows the same pattern as getPayLaterTransferName: the value, for example "7" days, goes
     * into the request as a plain-text node keyed value, matching {{value}} in the day-count text.
     * The number arrives as a string, so any formatting of it is left to the caller.
     */
    fun getDepositEndInDaysRenew(value: String): RichText {
        return parseOrFallback(
            TranslationResolver,
            SimpleRequest(this, "deposit_end_in_days_renew", mapOf("value" to TextNodeFactory.createPlainText(value.toString())))
        )
    }

    val buttonApplication: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "button_application"))

    val change: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "change"))

    val displayName: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "display_name"))

    val documentsTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "documents_title"))

    val interestBackAccount: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "interest_back_account"))

    val moneyBackAccount: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "money_back_account"))

    val moneyInAccount: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "money_in_account"))

    val amountCurrency: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "amount_currency"))

    val interestType: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "interest_type"))

    val interestPayments: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "interest_payments"))

    val depositTerm: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "deposit_term"))

    /** The details screen's texts under the names the deposit details presenter calls. */
    fun referenceNumber(): RichText = refNo
    /**
     * Each alias delegates to a property, so every call makes one fresh lookup and returns
     * whatever that property returns.
     */
    fun depositAccountNumber(): RichText = depositAccount
    fun currency(): RichText = amountCurrency
    fun proposalsTitle(): RichText = operationTitle
    /**
     * Unlike its neighbours, this alias has no property behind it and builds its own request for
     * "operation_application". That is the only key in this class read solely through an alias.
     */
    fun defaultProposalDescription(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "operation_application"))
    /**
     * Forwards the value unchanged, so extendInfo("3") and getDepositEndInDaysRenew("3") build
     * equal requests.
     */
    fun extendInfo(value: String): RichText = getDepositEndInDaysRenew(value)
    /**
     * extendButton reads the renew key and breakButton reads the break_deposit key, so search by
     * key rather than by alias name when changing a text.
     */
    fun extendButton(): RichText = renew
    fun payButton(): RichText = pay
    fun breakButton(): RichText = breakDeposit
    fun deleteButton(): RichText = delete
    /**
     * moneyOutAccount, interestAccount, interestPaymentDay, interestRate and period map onto
     * money_back_account, interest_back_account, interest_payments, interest_value and
     * deposit_term. Because the alias names do not match the keys, trace through the property when
     * editing one of these texts.
     */
    fun moneyOutAccount(): RichText = moneyBackAccount
    fun interestAccount(): RichText = interestBackAccount
    fun interestPaymentDay(): RichText = interestPayments
    fun interestRate(): RichText = interestValue
    fun period(): RichText = depositTerm
}
