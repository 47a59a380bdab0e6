/*
 * Supplies the captions for the transfer summary screen as a translation node named
 * transfer.summary. Its single bundle pairs the language code pl with a JSON object of keys and
 * Polish texts, held in a private constant, and the translations getter hands that map to whatever
 * reads a TranslationMap. Each accessor builds a SimpleRequest from this node and one snake_case
 * key, passes it with TranslationResolver to parseOrFallback, and returns the RichText it yields.
 * Nothing is cached, so every call repeats the lookup. The getters and short functions near the
 * end give screen-side names to those accessors, and several of them point at keys whose names
 * differ from their own.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The parent comes from the caller and, together with name, is what the TranslationMap contract
 * asks for. The class holds no mutable state: every member is a val or a function.
 */
class TransferSummaryTranslations(override val parent: TranslationNode) : TranslationMap {

    /**
     * The name is fixed here rather than taken from the constructor, so every instance reports the
     * same name whatever parent it is given.
     */
    override val name: String = "transfer.summary"

    /**
     * The map is keyed by language code, and only pl has an entry. For any other code, a get on
     * this map returns null, and what is shown then is left to the resolver.
     */
    private val translationsByLanguage: Map<String, String> = mapOf(
        "pl" to TRANSLATIONS_PL
    )

    /**
     * Although this is a getter, it returns the same map instance on each read, because
     * translationsByLanguage is built once when the object is constructed.
     */
    override val translations: Map<String, String> get() {
        return translationsByLanguage
    }

    /**
     * Each accessor from here through titleTransfer follows one pattern: a fresh SimpleRequest
     * carrying this node and a key spelled as the method name in snake_case, e.g.
     * additionalBankInfo becomes additional_bank_info. The key must match an entry in
     * TRANSLATIONS_PL letter for letter. Every key these accessors request has a Polish entry, so
     * renaming only one side breaks that match.
     */
    fun additionalBankInfo(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "additional_bank_info"))

    fun bicOrSwift(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "bic_or_swift"))

    fun prepaidMessage(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "prepaid_message"))

    fun confirmationEmailAddress(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "confirmation_email_address"))

    fun currencyExchangeFeeAmount(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "currency_exchange_fee_amount"))

    /**
     * The gross amount and the VAT amount (detailsAmountVatLabel) use keys separate from the plain
     * amount label, which is read by detailsAmountLabel and by amountTitle().
     */
    fun detailsAmountGrossLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_amount_gross_label"))

    fun detailsAmountLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_amount_label"))

    fun detailsAmountTooltipMessage(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_amount_tooltip_message"))

    fun detailsAmountVatLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_amount_vat_label"))

    fun detailsTotalTransactionAmountsTooltipMessage(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_total_transaction_amounts_tooltip_message"))

    fun detailsTransferRecipient(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_transfer_recipient"))

    fun detailsTransferRecipientAddress(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_transfer_recipient_address"))

    fun detailsTransferRecipientPhoneNumber(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "details_transfer_recipient_phone_number"))

    fun expectedTransferDeliveryDate(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "expected_transfer_delivery_date"))

    fun feeCoverType(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fee_cover_type"))

    fun feePaymentProduct(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fee_payment_product"))

    /**
     * header_from_account is also exposed as productAmountLabel, and the next key,
     * header_to_account, as destinationLabel.
     */
    fun headerFromAccount(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_from_account"))

    fun headerToAccount(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_to_account"))

    /**
     * header_vat_account is exposed again as accountLabel further down.
     */
    fun headerVatAccount(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header_vat_account"))

    /**
     * The _own variants two lines down are separate keys with their own texts. taxIdentifierLabel
     * and taxTypeLabel read those variants, not these plain ones.
     */
    fun invoiceIssuerIdentifier(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_issuer_identifier"))

    fun invoiceIssuerIdentifierOwn(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_issuer_identifier_own"))

    fun invoiceIssuerIdentifierType(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_issuer_identifier_type"))

    fun invoiceIssuerIdentifierTypeOwn(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_issuer_identifier_type_own"))

    fun invoiceNumberLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "invoice_number_label"))

    fun microAccountNumber(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "micro_account_number"))

    fun prepaidHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "prepaid_header"))

    fun phoneTransferTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phone_transfer_title"))

    fun prepaidTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "prepaid_title"))

    /**
     * This is the phone-transfer counterpart of summaryBody. The two keys are distinct, so editing
     * one text leaves the other unchanged.
     */
    fun phoneTransferSummaryBody(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "phone_transfer_summary_body"))

    fun recipientBankAddress(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_bank_address"))

    fun recipientBankName(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_bank_name"))

    fun recipientCountry(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "recipient_country"))

    fun saveTransferForLater(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "save_transfer_for_later"))

    fun senderName(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "sender_name"))

    fun summaryBody(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_body"))

    fun summaryHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_header"))

    fun summaryPaymentHeader(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_payment_header"))

    fun summaryTotalPaymentTransactionAmountsLabel(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "summary_total_payment_transaction_amounts_label"))

    fun taxEmitterAddress(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_emitter_address"))

    fun taxEmitterName(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_emitter_name"))

    fun taxFormType(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_form_type"))

    fun taxIdentifier(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_identifier"))

    fun taxIdentifierType(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_identifier_type"))

    fun taxOffice(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_office"))

    fun taxOfficeAccountNumber(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_office_account_number"))

    fun taxOfficeDefaultValue(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_office_default_value"))

    fun taxOwnerName(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_owner_name"))

    fun taxPeriodType(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "tax_period_type"))

    /**
     * title() and titleTransfer() read different keys, title and title_transfer, with different
     * texts, so they are not interchangeable. screenTitle goes through this one.
     */
    fun title(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

    fun transactionFeeAmount(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transaction_fee_amount"))

    fun transferDate(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_date"))

    fun transferFee(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_fee"))

    fun transferTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_title"))

    fun transferType(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_type"))

    fun titleTransfer(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title_transfer"))

    /**
     * The companion object is private, so the raw text can only be reached through
     * translationsByLanguage.
     */
    private companion object {
        // This is a raw string, so backslashes are not escape sequences and quotes need no
        // escaping. Because it is a const val, its value must stay a compile-time constant. The
        // text is a JSON object mapping each key to its Polish caption. Keep the keys unique and
        // spelled exactly as the accessors request them.
        const val TRANSLATIONS_PL = """{
  "additional_bank_info": "Informacje dodatkowe dla banku",
  "bic_or_swift": "Numer BIC/SWIFT",
  "confirmation_email_address": "Adres e-mail do potwierdzenia",
  "currency_conversion_fee": "Opłata za przeliczenie waluty",
  "currency_exchange_fee_amount": "Opłata za przeliczenie waluty ",
  "details_amount_gross_label": "Kwota brutto",
  "details_amount_label": "Kwota",
  "details_amount_tooltip_message": "Kwota jaką przekażemy na konto odbiorcy, bez uwzględniania dodatkowych opłat",
  "details_amount_vat_label": "Kwota VAT",
  "details_total_transaction_amounts_label": "Szacunkowa łączna kwota polecenia przelewu",
  "details_total_transaction_amounts_tooltip_message": "Kwota przelewu z uwzględnieniem opłat dodatkowych. Podawana jest zawsze w walucie rachunku, z którego wykonywany jest przelew.",
  "details_transfer_recipient": "Odbiorca",
  "details_transfer_recipient_address": "Adres odbiorcy",
  "details_transfer_recipient_phone_number": "Numer telefonu odbiorcy",
  "expected_transfer_delivery_date": "Przewidywany termin dostarczenia przelewu",
  "fee_cover_type": "Kto pokrywa koszty",
  "fee_payment_product": "Rachunek do pobrania opłaty",
  "header_from_account": "Z konta",
  "header_to_account": "Na konto",
  "header_vat_account": "Powiązany rachunek VAT",
  "invoice_issuer_identifier": "Identyfikator wystawcy faktury",
  "invoice_issuer_identifier_type": "Typ identyfikatora wystawcy faktury",
  "invoice_issuer_identifier_own": "Identyfikator podatkowy",
  "invoice_issuer_identifier_type_own": "Typ identyfikatora podatkowego",
  "invoice_number_label": "Numer faktury VAT",
  "micro_account_number": "Numer mikrorachunku podatkowego",
  "prepaid_date": "Data doładowania",
  "prepaid_header": "Podsumowanie doładowania",
  "prepaid_message": "Sprawdź ponownie wszystkie dane przed doładowaniem telefonu.",
  "prepaid_phone_number": "Numer telefonu",
  "prepaid_title": "Doładowanie telefonu",
  "recipient_bank_address": "Adres banku",
  "recipient_bank_name": "Nazwa banku",
  "recipient_country": "Kraj odbiorcy",
  "save_transfer_for_later": "Zapisz na później",
  "sender_name": "Nadawca",
  "summary_body": "Sprawdź ponownie wszystkie wprowadzone dane, jeszcze zanim wyślesz pieniądze.",
  "phone_transfer_summary_body": "Sprawdź ponownie wszystkie wprowadzone dane zanim wyślesz przelew na telefon.",
  "summary_header": "Podsumowanie",
  "summary_payment_header": "Podsumowanie płatności",
  "summary_total_payment_transaction_amounts_label": "Szacunkowa łączna kwota polecenia przelewu",
  "tax_emitter_name": "Nazwa płatnika",
  "tax_emitter_address": "Adres płatnika (Opcjonalnie)",
  "tax_period_type": "Okres rozliczenia",
  "tax_form_type": "Typ podatku / formularza",
  "tax_identifier": "Numer identyfikatora",
  "tax_identifier_type": "Typ identyfikatora uzupełniającego",
  "tax_office": "Nazwa organu podatkowego",
  "tax_office_account_number": "Numer rachunku organu podatowego",
  "tax_office_default_value": "Urząd Skarbowy",
  "tax_owner_name": "Dyspozycja w imieniu",
  "title": "Przelew",
  "phone_transfer_title": "Przelew na telefon BLIK",
  "toip_fee": "Opłata transakcyjna zgodna z TOiP",
  "transaction_fee_amount": "Opłata zgodna z TOiP",
  "transfer_date": "Data przelewu",
  "transfer_fee": "Opłata za przelew",
  "transfer_title": "Tytuł przelewu",
  "transfer_type": "Typ przelewu",
  "title_transfer": "Tytuł"
}"""
    }

    /**
     * These getters have no backing field, so each read calls the accessor again and builds a new
     * request. For example, screenTitle resolves the key title on every access.
     */
    val screenTitle get() = title()
    /**
     * The property and the function share a name, but the parentheses resolve to the function
     * summaryHeader(), so this getter does not call itself.
     */
    val summaryHeader get() = summaryHeader()
    val summaryDescription get() = summaryBody()
    /**
     * productAmountLabel reads header_from_account rather than any amount key. Likewise,
     * ownerLabel below reads sender_name.
     */
    val productAmountLabel get() = headerFromAccount()
    val destinationLabel get() = headerToAccount()
    val accountLabel get() = headerVatAccount()
    val ownerLabel get() = senderName()
    /**
     * taxTypeLabel and taxIdentifierLabel read the _own invoice issuer keys. By contrast,
     * taxIdentifierTypeTitle() and taxIdentifierTitle() below read tax_identifier_type and
     * tax_identifier.
     */
    val taxTypeLabel get() = invoiceIssuerIdentifierTypeOwn()
    val taxIdentifierLabel get() = invoiceIssuerIdentifierOwn()
    /** The description row's caption: a transfer summary's description is its recipient's name. */
    fun description() = detailsTransferRecipient()
    /**
     * recipient() and description() resolve the same key, so changing the
     * details_transfer_recipient text changes both captions.
     */
    fun recipient() = detailsTransferRecipient()
    fun amountTitle() = detailsAmountLabel()
    fun selectedDate() = transferDate()
    fun estimatedDeliveryDate() = expectedTransferDeliveryDate()
    /**
     * transferAmountTitle() resolves transfer_fee, and the next alias resolves
     * transaction_fee_amount. Editing those two entries is what changes these titles.
     */
    fun transferAmountTitle() = transferFee()
    fun transferTotalAmountTitle() = transactionFeeAmount()
    /**
     * commissionFees() resolves currency_exchange_fee_amount, not the similarly worded
     * currency_conversion_fee entry.
     */
    fun commissionFees() = currencyExchangeFeeAmount()
    fun taxIdentifierTitle() = taxIdentifier()
    fun taxIdentifierTypeTitle() = taxIdentifierType()
    /**
     * phone() and paymentTaxRecipient() reuse the recipient phone number key and the
     * tax_owner_name key respectively.
     */
    fun phone() = detailsTransferRecipientPhoneNumber()
    fun paymentTaxRecipient() = taxOwnerName()

    // The summary rows' captions no bundle holds: looked up under their own keys, so the server's texts fill them.
    fun timeSend(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "time_send"))

    /**
     * This uses the same request pattern as the accessors above, with the key
     * transfer_balance_title. Like time_send, it has no line in TRANSLATIONS_PL.
     */
    fun transferBalanceTitle(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "transfer_balance_title"))

    fun exchangeRateDetails(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "exchange_rate_details"))

    fun form(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "form"))

    fun label(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "label"))

    /** The summary's secondary button, which saves the transfer for later (SummaryActionBase.SaveLater). */
    fun details(): RichText = saveTransferForLater()

    /**
     * total_fees and fees are distinct keys, and neither appears in TRANSLATIONS_PL. A Polish text
     * for either has to be added there under exactly this spelling.
     */
    fun totalFees(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "total_fees"))

    fun fees(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "fees"))
}
