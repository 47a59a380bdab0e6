/*
 * Supplies the Polish texts shown when a transfer, prepaid top-up, phone transfer or deposit
 * payment is authorized, and hands each one out as RichText. The translations map holds one JSON
 * object per language code (here only "pl"), keyed by message id. Every property and get function
 * builds a SimpleRequest from this map and one of those ids. Where the template has {{…}}
 * placeholders, it also adds a map of named arguments. It then returns whatever
 * TranslationResolver.parseOrFallback yields. Nothing is cached, so each read runs the resolver
 * again.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The caller supplies parent. Every request below passes this whole object, not just a key, so the
 * resolver receives parent and name together with the id.
 */
class AuthorizationTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Calling the instance like a function returns the same object, so writing the name with or
     * without parentheses gives the same result.
     */
    operator fun invoke() = this
    override val name = "transfer.authorization"
    
    /**
     * This is a raw triple-quoted string, so Kotlin leaves \n as a backslash followed by n. A JSON
     * parser then reads that pair as a line break, which is how error_transfer_message splits into
     * two lines. The text contains no $, so no Kotlin string template fires inside it. Each key
     * must match, character for character, the id passed to SimpleRequest below.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "create_standing_order_from_transfer": "Ustaw jako zlecenie stałe",
  "error_transfer_message": "Przelew nie został\nprzekazany do realizacji",
  "failure_transfer_message": "Zlecenie realizacji przelewu",
  "fraud_high_info": "Aby uzyskać więcej informacji skontaktuj się z naszą Infolinią +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
  "call_hotline_button_title": "Zadzwoń",
  "call_hotline_phone": "+48 00 000 00 00",
  "fraud_phone_verify_info": "Wymagana dodatkowa weryfikacja telefoniczna",
  "fraud_high_message": "Odrzuciliśmy transakcję na kwotę {{amount}} z powodu podwyższonego ryzyka",
  "fraud_mid_info": "Transakcja może wymagać dodatkowego potwierdzenia telefonicznego. Oczekuj na kontakt z Banku lub potwierdź przelew na naszej Infolinii +48 00 000 00 00. Opłata za połączenie wg taryfy operatora",
  "fraud_mid_message": "Przyjęliśmy do realizacji transakcję na kwotę {{amount}}",
  "make_transfer": "Wykonaj przelew",
  "next_prepaid": "Kolejne doładowanie",
  "next_phone_transfer": "Utwórz kolejny",
  "next_transfer": "Kolejny przelew",
  "prepaid_error": "Nie przekazaliśmy Twojego zlecenia doładowania telefonu do realizacji.",
  "save_transfer_for_later_info": "Dodaliśmy Twój przelew na kwotę {{amount}} do koszyka płatności.",
  "save_transfer_for_later_message": "Zapisaliśmy Twój\nprzelew na później",
  "success_prepaid_info": "Przyjęliśmy do realizacji dyspozycję doładowania telefonu {{phoneNumber}} na kwotę {{amount}}.",
  "success_prepaid_message": "Doładowanie telefonu na kwotę {{amount}} zostało przekazane do realizacji.",
  "success_transfer_info_transfer_completed": "Zrealizujemy Twój przelew na kwotę {{amount}}.",
  "success_transfer_info_transfer_scheduled": "Zrealizujemy Twój przelew na kwotę {{amount}} we wskazanym dniu.",
  "success_transfer_message": "Przelew przekazany\ndo realizacji",
  "success_transfer_message_for_own_vat": "Zlecenie realizacji przelewu",
  "transfer_account_blocked_error": "Dostęp do Bankowości Internetowej i Mobilnej \nzostał zablokowany. Oczekuj na kontakt \nz Banku lub skontaktuj się z nami pod numerem\n +48 00 000 00 00. Opłata za połączenie wg taryfy operatora.",
  "transfer_error": "Nie udało nam się zrealizować Twojego przelewu. Spróbuj wykonać go ponownie.",
  "transfer_wait_for_contact_error": "Oczekuj na kontakt z Banku lub skontaktuj się \nz nami pod numerem +48 00 000 00 00. \nOpłata za połączenie wg taryfy operatora.",
  "success_phone_transfer_message": "Wysłaliśmy poprawnie przelew na telefon dla numeru {{phoneNumber}}",
  "success_pay_deposit_message": "Opłaciliśmy poprawnie Twoją lokatę",
  "success_pay_deposit_info": "Po jej założeniu, znajdziesz ją w zakładce Finanse.",
  "failure_pay_deposit_message": "Nie udało nam się poprawnie opłacić Twojej lokaty",
  "failure_pay_deposit_info": "Spróbuj ponownie lub skontaktuj się z naszą infolinią"
}"""
    )
    
    /**
     * This getter runs on every access. The id string is the only link to the JSON above, so
     * renaming a key means changing it in both places.
     */
    val createStandingOrderFromTransfer: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "create_standing_order_from_transfer")
    )
    val errorTransferMessage: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "error_transfer_message")
    )
    val failureTransferMessage: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "failure_transfer_message")
    )
    val fraudHighInfo: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "fraud_high_info")
    )
    val callHotlineButtonTitle: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "call_hotline_button_title")
    )
    val callHotlinePhone: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "call_hotline_phone")
    )
    val fraudPhoneVerifyInfo: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "fraud_phone_verify_info")
    )
    /**
     * The argument key "amount" matches the {{amount}} placeholder in fraud_high_message. The
     * amount is passed in as RichText, not as a number, so the caller formats it before the call.
     */
    fun getFraudHighMessage(amount: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "fraud_high_message", mapOf("amount" to amount))
    )
    val fraudMidInfo: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "fraud_mid_info")
    )
    fun getFraudMidMessage(amount: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "fraud_mid_message", mapOf("amount" to amount))
    )
    val makeTransfer: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "make_transfer")
    )
    val nextPrepaid: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "next_prepaid")
    )
    val nextPhoneTransfer: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "next_phone_transfer")
    )
    val nextTransfer: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "next_transfer")
    )
    val prepaidError: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "prepaid_error")
    )
    fun getSaveTransferForLaterInfo(amount: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "save_transfer_for_later_info", mapOf("amount" to amount))
    )
    val saveTransferForLaterMessage: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "save_transfer_for_later_message")
    )
    /**
     * Arguments are matched by name, not position. The template mentions {{phoneNumber}} before
     * {{amount}}, while the parameters come in the opposite order.
     */
    fun getSuccessPrepaidInfo(amount: RichText, phoneNumber: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_prepaid_info", mapOf("amount" to amount, "phoneNumber" to phoneNumber))
    )
    fun getSuccessPrepaidMessage(amount: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_prepaid_message", mapOf("amount" to amount))
    )
    fun getSuccessTransferInfoTransferCompleted(amount: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_transfer_info_transfer_completed", mapOf("amount" to amount))
    )
    /**
     * This takes the same amount argument as the completed variant above. It differs only in its
     * template, which adds the phrase about the chosen day.
     */
    fun getSuccessTransferInfoTransferScheduled(amount: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_transfer_info_transfer_scheduled", mapOf("amount" to amount))
    )
    val successTransferMessage: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_transfer_message")
    )
    /**
     * failure_transfer_message and success_transfer_message_for_own_vat are different keys that
     * hold the same Polish text. Editing one leaves the other unchanged.
     */
    val successTransferMessageForOwnVat: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_transfer_message_for_own_vat")
    )
    val transferError: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "transfer_error")
    )
    /**
     * Only phoneNumber is passed here, because this template has no {{amount}} placeholder.
     */
    fun getSuccessPhoneTransferMessage(phoneNumber: RichText): RichText = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_phone_transfer_message", mapOf("phoneNumber" to phoneNumber))
    )
    val successPayDepositMessage: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_pay_deposit_message")
    )
    val successPayDepositInfo: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "success_pay_deposit_info")
    )
    val failurePayDepositMessage: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "failure_pay_deposit_message")
    )
    val failurePayDepositInfo: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "failure_pay_deposit_info")
    )

    /** The create-standing-order label as a segment of the result's navigation text (standingOrder.createFromTransfer). */
    val standingOrder get() = this
    /**
     * This reads through createStandingOrderFromTransfer, so every access resolves that id again
     * and then takes the segment of the fresh result.
     */
    val createFromTransfer: RichText.Segment get() = createStandingOrderFromTransfer.segment
}
