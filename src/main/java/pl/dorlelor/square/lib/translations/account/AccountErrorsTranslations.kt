/*
 * Holds Polish validation messages for account and transfer fields as JSON under "pl", with one
 * getter per message. Each getter sends a simple request for its key on this map to
 * TranslationResolver through parseOrFallback. The tax and fallback properties return two of the
 * account-number messages under other names.
 */
package pl.dorlelor.square.lib.translations.account

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AccountErrorsTranslations(override val parent: TranslationNode) : TranslationMap {

	/**
	 * The dotted name becomes the test tag prefix: since this map is its own root,
	 * getTranslationConfiguration("field_iban_too_long") gives the key path
	 * ["field_iban_too_long"] and the tag "account.errors.field_iban_too_long".
	 */
	override val name: String = "account.errors"

	/**
	 * field_account_number_incorrect_number and field_recipient_account_number_invalid hold the
	 * same Polish text but remain separate keys, each read by its own getter.
	 */
	override val translations: Map<String, String> = mapOf(
		"pl" to """
			{
			  "field_account_number_incorrect_number": "Numer konta jest niepoprawny",
			  "field_bic_swift_incorrect": "Nieprawidłowy numer BIC/SWIFT",
			  "field_cannot_be_empty_account_name": "Nazwa własna nie może być pusta",
			  "field_iban_too_long": "Podany IBAN jest za długi",
			  "field_iban_too_short": "Podany IBAN jest za krótki",
			  "field_max_chars_exceeded_account_name": "Nazwa własna nie może być dłuższa niż 25 znaków",
			  "field_recipient_account_number_invalid": "Numer konta jest niepoprawny",
			  "field_source_account_cannot_be_the_same_recipient_account": "Numer rachunku jest taki sam jak w polu 'Z konta'.",
			  "source_currency_do_not_match_recipient_currency": "Nie możesz zrealizować przelewu z dwoma różnymi walutami."
			}
		""".trimIndent()
	)

	fun getAccountNumberIncorrectNumber(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_account_number_incorrect_number"))

	fun getBicSwiftIncorrect(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_bic_swift_incorrect"))

	fun getAccountNameCannotBeEmpty(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_cannot_be_empty_account_name"))

	fun getIbanTooLong(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_iban_too_long"))

	fun getIbanTooShort(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_iban_too_short"))

	fun getRecipientAccountNumberInvalid(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_recipient_account_number_invalid"))

	fun getSourceAccountSameAsRecipient(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "field_source_account_cannot_be_the_same_recipient_account"))

	/** The account-number texts under the names the recipient resolvers read. */
	val tax: RichText get() = getAccountNumberIncorrectNumber()

	/**
	 * Both properties are computed getters, so every access calls the getter again and resolves
	 * the text anew.
	 */
	val fallback: RichText get() = getRecipientAccountNumberInvalid()

	/**
	 * Unlike the other keys here, this key has no "field_" prefix, so it must be requested by
	 * exactly this name.
	 */
	fun getSourceCurrencyMismatch(): RichText = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "source_currency_do_not_match_recipient_currency"))

}
