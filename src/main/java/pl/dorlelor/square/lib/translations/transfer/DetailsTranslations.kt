/*
 * Supplies the Polish labels for the transfer details form as RichText. They cover the recipient,
 * title, amount and account number, the execution date with its Express Elixir tooltip, the
 * optional address and e-mail fields, and the conversion table. The texts live in a single JSON
 * object under "pl". Each getter sends a SimpleRequest with this map and one key to
 * TranslationResolver.parseOrFallback and returns its result, afresh on every access. No getter
 * takes arguments, since none of these texts has placeholders.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class DetailsTranslations(override val parent: TranslationNode) : TranslationMap {
    operator fun invoke() = this
    override val name = "transfer.details"
    
    /**
     * The newline after the closing brace lies outside the JSON object and counts only as
     * whitespace to a JSON parser.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """{
  "title": "Szczegóły",
  "details_transfer_recipient": "Odbiorca",
  "details_transfer_label": "Tytuł przelewu",
  "details_amount_label": "Kwota",
  "details_account_number_label": "Numer rachunku",
  "details_date_label": "Data realizacji",
  "details_date_elixir_tooltip_title": "Czy wiesz, że Express Elixir zlecisz tylko z datą bieżącą?",
  "details_date_elixir_tooltip_message": "Nie możesz zlecić przelewu Expres Elixir z datą przyszłą. Jeśli chcesz ustawić przelew na przyszłość, wybierz przelew Standardowy.",
  "details_add_recipient_address_label": "Dodaj adres odbiorcy",
  "details_recipient_address_label": "Adres odbiorcy (opcjonalnie)",
  "details_email_label": "Potwierdzenie na adres e-mail (opcjonalnie)",
  "details_email_text": "Adres e-mail",
  "details_conversion_table_label": "Tabela kursów"
}
"""
    )
    
    /**
     * DomesticTranslations also has a key named title. Each request carries its own map along with
     * the key, so the two lookups are separate requests.
     */
    val title: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "title")
    )
    val detailsTransferRecipient: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_transfer_recipient")
    )
    val detailsTransferLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_transfer_label")
    )
    val detailsAmountLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_amount_label")
    )
    val detailsAccountNumberLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_account_number_label")
    )
    val detailsDateLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_date_label")
    )
    /**
     * The tooltip title and message come from two separate ids. Changing the Express Elixir
     * wording means editing both entries so they stay consistent.
     */
    val detailsDateElixirTooltipTitle: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_date_elixir_tooltip_title")
    )
    val detailsDateElixirTooltipMessage: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_date_elixir_tooltip_message")
    )
    val detailsAddRecipientAddressLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_add_recipient_address_label")
    )
    val detailsRecipientAddressLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_recipient_address_label")
    )
    val detailsEmailLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_email_label")
    )
    /**
     * The label and the text are separate ids. The label says the field is optional, while the
     * text is the short e-mail wording.
     */
    val detailsEmailText: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_email_text")
    )
    val detailsConversionTableLabel: RichText get() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "details_conversion_table_label")
    )
}
