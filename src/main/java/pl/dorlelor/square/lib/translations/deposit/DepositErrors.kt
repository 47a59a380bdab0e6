/*
 * Supplies the Polish error texts for deposit form validation and for rejected deposit operations,
 * all held in one JSON document stored under the "pl" key of translations. Every getter and
 * function builds a SimpleRequest whose context is this node and whose key names an entry of that
 * JSON, then passes it to parseOrFallback with TranslationResolver. Texts with a placeholder also
 * pass a params map whose key matches the {{...}} token in the JSON. The alias functions at the
 * end return the same texts under other names.
 */
package pl.dorlelor.square.lib.translations.deposit

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DepositErrors(override val parent: TranslationNode) : TranslationMap {
    override val name: String = "deposit.errors"

    /**
     * Only the Polish entry exists, so a lookup of any other language code finds nothing in this
     * map. The value is one JSON object in a string, and each key a getter uses must appear in it
     * exactly as written, for example "field_amount_to_low".
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"field_amount_to_low\": \"Wpisana kwota jest za niska. Minimalna kwota to {{amount}}\",\n  \"field_amount_to_high\": \"Wpisana kwota jest za wysoka. Maksymalna kwota to {{amount}}\",\n  \"field_no_money\": \"Nie masz wystarczających środków na koncie\",\n  \"field_select_period\": \"Wybierz okres trwania lokaty\",\n  \"field_agreement_required\": \"Pole obowiązkowe\",\n  \"field_incorrect_period\": \"Kwota lokaty jest nieodpowiednia dla czasu na jaki ją zakładasz\",\n  \"delete_error_message\": \"Nie udało nam się usunąć Twojej lokaty\",\n  \"deposit_create_reject_message\": \"Nie przyjęliśmy do realizacji wniosku o lokatę.\",\n  \"deposit_create_reject_info\": \"Spróbuj ponownie lub skontaktuj się z Infolinią.\",\n  \"deposit_terminate_reject_message\": \"Nie udało nam się zerwać Twojej lokaty {{name}}\",\n  \"deposit_terminate_reject_info\": \"Spróbuj ponownie lub skontaktuj się z Infolinią.\",\n  \"deposit_extend_reject_message\": \"Twoja lokata nie została przedłużona\",\n  \"deposit_extend_reject_info\": \"Spróbuj ponownie lub skontaktuj się z Infolinią.\",\n  \"period_value_to_low\": \"Wpisany czas trwania lokaty jest za krótki. Minimalna wartość to {{days}} dni.\",\n  \"period_value_to_high\": \"Wpisany czas trwania lokaty jest za długi. Maksymalna wartość to {{days}} dni.\"\n}\n"
    )

    /**
     * A custom getter with no backing field, so each read builds and resolves a new request
     * instead of caching the text; the same holds for every property below.
     */
    val deleteErrorMessage: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "delete_error_message"))
    
    val createRejectInfo: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "deposit_create_reject_info"))
    
    val createRejectMessage: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "deposit_create_reject_message"))
    
    val extendRejectInfo: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "deposit_extend_reject_info"))
    
    val extendRejectMessage: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "deposit_extend_reject_message"))
    
    val terminateRejectInfo: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "deposit_terminate_reject_info"))
    
    /**
     * The raw name is wrapped with createText into the RichText the params map holds; the "name"
     * key matches the {{name}} token in deposit_terminate_reject_message.
     */
    fun terminateRejectMessage(name: String) = parseOrFallback(TranslationResolver,
        SimpleRequest(
            context = this,
            key = "deposit_terminate_reject_message",
            params = mapOf("name" to createText(name))
        ))
    val agreementRequired: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "field_agreement_required"))
    
    /**
     * Unlike the period variants, amount arrives already as RichText, so the caller formats the
     * limit before calling; it fills the {{amount}} token of field_amount_to_high.
     */
    fun amountToHigh(amount: RichText) = parseOrFallback(TranslationResolver,
        SimpleRequest(
            context = this,
            key = "field_amount_to_high",
            params = mapOf("amount" to amount)
        ))
    /**
     * Same request shape as amountToHigh, but for the minimum-amount entry field_amount_to_low.
     */
    fun amountToLow(amount: RichText) = parseOrFallback(TranslationResolver,
        SimpleRequest(
            context = this,
            key = "field_amount_to_low",
            params = mapOf("amount" to amount)
        ))
    val incorrectPeriod: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "field_incorrect_period"))
    
    val selectPeriod: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(context = this, key = "field_select_period"))
    
    /**
     * days arrives as a String and is wrapped with createText for the {{days}} token, so the
     * caller decides how the number is written.
     */
    fun periodValueToHigh(days: String) = parseOrFallback(TranslationResolver,
        SimpleRequest(
            context = this,
            key = "period_value_to_high",
            params = mapOf("days" to createText(days))
        ))
    fun periodValueToLow(days: String) = parseOrFallback(TranslationResolver,
        SimpleRequest(
            context = this,
            key = "period_value_to_low",
            params = mapOf("days" to createText(days))
        ))

    /** The rejected create, break and extend results under the names the create result mapper reads them. */
    fun breakTitle(name: String) = terminateRejectMessage(name)
    /**
     * These aliases are functions that return the current getter value, so each call resolves the
     * text again; breakTitle and breakDescription map to the deposit_terminate_reject_* keys.
     */
    fun breakDescription() = terminateRejectInfo
    fun extendTitle() = extendRejectMessage
    fun extendDescription() = extendRejectInfo
    fun createTitle() = createRejectMessage
    fun createDescription() = createRejectInfo
}
