/*
 * Holds the Polish JSON text for the VAT transfer form and exposes each key as a RichText getter
 * that asks TranslationResolver.parseOrFallback for a SimpleRequest built from this map and the
 * key. The JSON is flat, so unlike the tax map there are no nested nodes. Labels, a tooltip,
 * infobox text and three validation messages all sit at one level. Each read issues a new request
 * and parses again.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Root map for the transfer.vat texts; getters here only reach keys in the document below.
 */
class VatTransferTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns this, so node() and node are the same object.
     */
    operator fun invoke() = this
    /**
     * Identifies this map when it appears as the node of a request.
     */
    override val name = "transfer.vat"

    // JSON translation documents keyed by language code
    private val translationsByLanguage = mapOf(
        "pl" to """
            {
              "details_default_transfer_title": "Przelew \u015brodk\u00f3w",
              "details_gross_amount_label": "Kwota brutto",
              "details_vat_amount_label": "Kwota VAT",
              "invoice_number_label": "Numer faktury VAT",
              "invoice_number_tooltip": "W przypadku faktury o numerze d\u0142u\u017cszym ni\u017c pole numer faktury, dalsz\u0105 cz\u0119\u015b\u0107 numeru faktury nale\u017cy wprowadzi\u0107 w polu tytu\u0142 przelewu",
              "title": "VAT",
              "vat_infobox_message": "Przelew VAT polega na podzieleniu p\u0142atno\u015bci za nabyty towar lub us\u0142ug\u0119 na dwie kwoty. Kwoty te dziel\u0105 si\u0119 na:\n- warto\u015b\u0107 sprzeda\u017cy netto kt\u00f3r\u0105 przelewamy do dostawcy,\n- pozosta\u0142\u0105 kwot\u0119 (kt\u00f3ra odpowiada kwocie VAT) i wp\u0142acamy j\u0105 na dodatkowy rachunek VAT. \n\u015arodki, kt\u00f3re posiadasz na rachunku VAT s\u0142u\u017c\u0105 do zap\u0142aty podatku w rozliczeniach z kontrahentami i urz\u0119dem skarbowym oraz ZUSem.",
              "vat_infobox_title": "Czym jest przelew VAT",
              "vat_amount_no_value": "Kwota VAT musi by\u0107 wi\u0119ksza od 0,00 PLN.",
              "vat_amount_grater_than_gross": "Kwota VAT nie mo\u017ce by\u0107 wi\u0119ksza od kwoty brutto.",
              "vat_recipient_validation": "Operacja nie mo\u017ce zosta\u0107 zrealizowana. Rachunek nie mo\u017ce by\u0107 wskazany do rozlicze\u0144 p\u0142atno\u015bci VAT."
            }
        """.trimIndent()
    )

    /**
     * Only a "pl" document exists. Since the raw string leaves backslashes alone, the \n sequences
     * in vat_infobox_message stay two characters here and become line breaks only when the JSON is
     * parsed, as JSON defines \n.
     */
    override val translations: Map<String, String> get() = translationsByLanguage

    /**
     * Key and property differ only in case style, so renaming either side silently breaks the
     * lookup.
     */
    val detailsDefaultTransferTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"details_default_transfer_title"))
    /**
     * Gross and VAT amount labels pair with the two validation messages further down.
     */
    val detailsGrossAmountLabel: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"details_gross_amount_label"))
    val detailsVatAmountLabel: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"details_vat_amount_label"))
    val invoiceNumberLabel: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"invoice_number_label"))
    val invoiceNumberTooltip: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"invoice_number_tooltip"))
    val title: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"title"))
    /**
     * The property spells "Grater" exactly as the key does; the two must match, so a rename has to
     * change both.
     */
    val vatAmountGraterThanGross: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"vat_amount_grater_than_gross"))
    /**
     * Text for a VAT amount that is not above zero.
     */
    val vatAmountNoValue: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"vat_amount_no_value"))
    val vatInfoboxMessage: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"vat_infobox_message"))
    val vatInfoboxTitle: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"vat_infobox_title"))
    /**
     * Message shown when the chosen recipient account cannot receive VAT settlement payments;
     * resolved the same way as the labels.
     */
    val vatRecipientValidation: RichText
        get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this,"vat_recipient_validation"))

}
