/*
 * Supplies the Polish texts for the billing settings form: the delivery frequency and method
 * options, their notices, the e-mail notification option and the save button. Each of the eleven
 * key accessors builds a SimpleRequest for this node and one key, and resolves it with
 * parseOrFallback and TranslationResolver. Nothing here caches the result. The forwarding block
 * after traditionalMail gives the same entries the names other screens use, often two names for
 * one key.
 */
package pl.dorlelor.square.lib.translations.billings

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class SettingsTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this instance, so the map can be called like a function.
     */
    operator fun invoke() = this

    override val name: String = "billings.settings"

    /**
     * Holds eleven entries under the single Polish locale. The key strings in the accessors below
     * must match these exactly.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "daily": "Dzienne",
  "e_banking": "Bankowość elektroniczna",
  "monthly": "Miesięczne",
  "pickup_in_person": "Odbiór osobisty",
  "pickup_in_person_tooltip": "Jeżeli chcesz otrzymać wyciągi/informacje o transakcjach osobiście, prosimy o kontakt z placówką Banku.",
  "save_button": "Zapisz zmiany",
  "send_info_about_new_build_via_e_mail": "Wyślij informację o wygenerowaniu nowego wyciągu na adres e-mail",
  "supply_billings_frequency_header": "Częstotliwość dostarczania wyciągów",
  "supply_billings_method_header": "Metoda dostarczania wyciągów i zestawienia opłat",
  "traditional_mail": "Poczta tradycyjna",
  "traditional_mail_additional_info": "Za wysyłkę wyciągu/informacji o transakcjach pocztą tradycyjną pobierana jest opłata zgodnie z Tabelą Opłat i Prowizji. Wyciąg nie będzie prezentowany w bankowości elektronicznej."
}""",
    )

    fun daily(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "daily"
            )
        )

    fun eBanking(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "e_banking"
            )
        )

    fun monthly(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "monthly"
            )
        )

    fun pickupInPerson(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "pickup_in_person"
            )
        )

    /**
     * Supplies the tooltip text for the in-person option. personalPickupDescription forwards here.
     */
    fun pickupInPersonTooltip(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "pickup_in_person_tooltip"
            )
        )

    fun saveButton(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "save_button"
            )
        )

    /**
     * The method name is shorter than its key, send_info_about_new_build_via_e_mail, which is the
     * string to match when editing the JSON.
     */
    fun sendInfoViaEmail(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "send_info_about_new_build_via_e_mail"
            )
        )

    fun supplyBillingsFrequencyHeader(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "supply_billings_frequency_header"
            )
        )

    fun supplyBillingsMethodHeader(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "supply_billings_method_header"
            )
        )

    fun traditionalMail(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "traditional_mail"
            )
        )

    /**
     * Extra notice that goes with traditionalMail. It is kept as its own key rather than appended
     * to the label.
     */
    // The names the settings form and its summary read these entries by.
    fun frequencyLabel() = supplyBillingsFrequencyHeader()
    /**
     * frequencyLabel and frequencyOfDeliveryTitle both end at supply_billings_frequency_header, so
     * editing that one entry changes both.
     */
    fun frequencyOfDeliveryTitle() = supplyBillingsFrequencyHeader()
    fun deliveryLabel() = supplyBillingsMethodHeader()
    /**
     * This and electronicBanking below both resolve e_banking.
     */
    fun electronic() = eBanking()
    fun mail() = traditionalMail()
    fun pickup() = pickupInPerson()
    fun emailLabel() = sendInfoViaEmail()
    /**
     * emailLabel and emailNotificationLabel are two names for
     * send_info_about_new_build_via_e_mail.
     */
    fun emailNotificationLabel() = sendInfoViaEmail()
    fun save() = saveButton()
    /** The statement period and delivery method pickers' texts (BillingsTranslations.pickerTexts()). */
    fun day() = daily()
    /**
     * Takes no argument and returns the monthly option label. It is unrelated to the month
     * parameter of BillingsTranslations.billingsFor.
     */
    fun month() = monthly()
    fun electronicBanking() = eBanking()
    fun personalPickup() = pickupInPerson()
    fun personalPickupDescription() = pickupInPersonTooltip()
    /**
     * traditionalMailHint and traditionalMailNotice both forward to traditionalMailAdditionalInfo.
     * That method is declared after them, which is fine, since member order does not affect these
     * calls.
     */
    fun traditionalMailHint() = traditionalMailAdditionalInfo()
    fun traditionalMailNotice() = traditionalMailAdditionalInfo()

    /**
     * Its Polish text covers the fee for postal delivery and says such statements are not shown in
     * electronic banking.
     */
    fun traditionalMailAdditionalInfo(): RichText =
        parseOrFallback(
            TranslationResolver,
            request = TranslationRequest.SimpleRequest(
                this,
                key = "traditional_mail_additional_info"
            )
        )

}
