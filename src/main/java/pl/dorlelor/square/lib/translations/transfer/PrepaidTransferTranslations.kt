/*
 * Holds the Polish text for a phone top-up flow as one JSON string under the node name
 * "transfer.prepaid", and exposes one getter per JSON key. Each getter builds a SimpleRequest from
 * this map, its key and, where the text has placeholders, a map of values. It then passes the
 * request to parseOrFallback together with the shared TranslationResolver, which produces the
 * RichText. Lookup is by string, so each getter's key must match a JSON key exactly.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PrepaidTransferTranslations(parent: TranslationNode) : TranslationMap {
    /**
     * Returns this same instance, so calling the node and referencing it give the same object.
     */
    operator fun invoke() = this
    override val parent: TranslationNode = parent
    override val name: String
        get() = "transfer.prepaid"

    // Translation JSON per language code
    override val translations: Map<String, String> = mapOf("pl" to """
{
  "agreement_footer": "Zgody oznaczone * są wymagane do kontynuowania procesu",
  "agreement_header": "Zaakceptuj regulamin usługi",
  "agreement_validation_error": "Zaakceptuj regulamin aby przejść dalej.",
  "details_add_to_defined_recipients_label": "Dodaj do odbiorców zdefiniowanych",
  "details_amount_info": "Zakres kwot dostępnych do doładowania dla Twojego operatora to {{amountMin}} - {{amountMax}} PLN.",
  "details_header": "Szczegóły doładowania",
  "details_transfer_recipient_carrier": "Operator komórkowy",
  "details_transfer_recipient_phone_number": "Numer telefonu odbiorcy",
  "error_label_source": "Nie możesz doładować telefonu, ponieważ nie masz konta ROR w PLN.",
  "title": "Doładowanie telefonu",
  "optional_recipient": "Odbiorca (opcjonalnie)"
}
    """.trimIndent())

    fun getAgreementFooter(): RichText {
        val key: String = "agreement_footer"
        val request = TranslationRequest.SimpleRequest(this, key)

        // Every getter takes this same path. What comes back for a missing or unparsable key is
        // decided inside parseOrFallback, not here.
        return parseOrFallback(TranslationResolver, request)
    }

    fun getAgreementHeader(): RichText {
        val key: String = "agreement_header"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    fun getAgreementValidationError(): RichText {
        val key: String = "agreement_validation_error"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    fun getDetailsAddToDefinedRecipientsLabel(): RichText {
        val key: String = "details_add_to_defined_recipients_label"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    /**
     * The map keys must spell the template's placeholder names exactly. The parameters are listed
     * max first, but the text shows min first: amountMin "5" and amountMax "500" fill
     * "{{amountMin}} - {{amountMax}} PLN" as "5 - 500 PLN".
     */
    fun getDetailsAmountInfo(amountMax: RichText, amountMin: RichText): RichText {
        val key: String = "details_amount_info"
        val request = TranslationRequest.SimpleRequest(this, key, mapOf("amountMax" to amountMax, "amountMin" to amountMin))

        return parseOrFallback(TranslationResolver, request)
    }

    fun getDetailsHeader(): RichText {
        val key: String = "details_header"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    fun getDetailsTransferRecipientCarrier(): RichText {
        val key: String = "details_transfer_recipient_carrier"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    fun getDetailsTransferRecipientPhoneNumber(): RichText {
        val key: String = "details_transfer_recipient_phone_number"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    fun getErrorLabelSource(): RichText {
        val key: String = "error_label_source"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    /**
     * The order of the getters does not follow the JSON key order, and it does not need to, since
     * each request names its key.
     */
    fun getOptionalRecipient(): RichText {
        val key: String = "optional_recipient"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }

    fun getTitle(): RichText {
        val key: String = "title"
        val request = TranslationRequest.SimpleRequest(this, key)

        return parseOrFallback(TranslationResolver, request)
    }
}
