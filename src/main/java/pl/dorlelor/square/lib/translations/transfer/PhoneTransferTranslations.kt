/*
 * Holds the Polish text for the BLIK phone transfer flow as one nested JSON string and maps its
 * keys onto RichText getters and methods. Flat keys are read straight off this map. Nested JSON
 * objects such as amount_over_limit and success are reached through small NamedTranslationNode
 * classes, which take this map as parent and are built lazily. Every getter or method sends a
 * TranslationRequest.SimpleRequest with its node as context to
 * TranslationResolver.parseOrFallback, adding a params map when the text has {{...}} placeholders.
 * The last three methods are short aliases over those getters.
 */
package pl.dorlelor.square.lib.translations.transfer

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PhoneTransferTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    override val name: String = "transfer.phone"

    /**
     * Only a "pl" entry exists. Each nested object in this JSON lines up with the name of the
     * group class that reads it, for example "amount_over_limit" with AmountOverLimit.name.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to
            """
            |{
            |  "details_default_transfer_title": "Przelew środków",
            |  "header_to_phone_number": "Na numer telefonu",
            |  "phone_number_recipient": "Odbiorca",
            |  "phone_number_recipient_phone_number": "Numer telefonu odbiorcy",
            |  "summary_delivery_time": "Termin realizacji przelewu zależy od czasu w jakim odbiorca zatwierdzi przelew i poda jego dane.",
            |  "title": "Na telefon BLIK",
            |  "full_title": "Przelew na telefon BLIK",
            |  "recipient_phone_number_without_blik": "Numer telefonu odbiorcy nie jest powiązany z usługą BLIK.",
            |  "recipient_phone_number_own": "Nie możesz zrobić przelewu BLIK na swój numer telefonu.",
            |  "transfer_delivery_instant_cost": "Pieniądze na koncie natychmiast - {{cost}}",
            |  "amount_over_limit": {
            |    "daily": "Maksymalny limit dzienny to {{maxAmount}}.",
            |    "monthly": "Maksymalny limit miesięczny to {{maxAmount}}.",
            |    "single": "Kwota przelewu powinna wynosić od {{minAmount}} do {{maxAmount}}."
            |  },
            |  "amount_under_limit": "Kwota przelewu powinna wynosić od {{minAmount}} do {{maxAmount}}.",
            |  "success": {
            |    "end_process" : "Zakończ"
            |  },
            |  "fail": {
            |    "end_process" : "Zakończ"
            |  }
            |}
            """.trimMargin()
    )

    /**
     * Reads the entries inside the amount_over_limit object, so the key it asks for, "single", is
     * one of that object's own keys, not a top-level one. For getSingle("5000,00 zł", "1,00 zł"),
     * the params map pairs each value with the placeholder of the same name. The arguments
     * therefore need not follow the text's order: they come max first, while the text names min
     * first.
     */
    class AmountOverLimit(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "amount_over_limit"

        /**
         * Placeholders:
         * - {{maxAmount}}
         * - {{minAmount}}
         *
         * @param maxAmount of type [String]
         * @param minAmount of type [String]
         */
        fun getSingle(
            maxAmount: String,
            minAmount: String
        ): RichText = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "single",
                params =
                    mapOf(
                        "maxAmount" to maxAmount.toString(),
                        "minAmount" to minAmount.toString()
                    )
            )
        )
    }

    class FailGroup(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "fail"
    }

    /**
     * Node for the success object, whose one key end_process is read by endProcess.
     */
    class SuccessGroup(
        override val parent: TranslationNode
    ) : NamedTranslationNode {
        override val name: String = "success"

        val endProcess: RichText
            get() = TranslationResolver.parseOrFallback(
                TranslationRequest.SimpleRequest(
                    context = this,
                    key = "end_process"
                )
            )
    }

    /**
     * Placeholders:
     * - {{maxAmount}}
     * - {{minAmount}}
     *
     * @param maxAmount of type [String]
     * @param minAmount of type [String]
     */
    fun getAmountUnderLimit(
        maxAmount: String,
        minAmount: String
    ): RichText = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
            context = this,
            key = "amount_under_limit",
            params =
                mapOf(
                    "maxAmount" to maxAmount.toString(),
                    "minAmount" to minAmount.toString()
                )
        )
    )

    /**
     * Reads details_default_transfer_title, but the property name drops the details_ prefix, so
     * search by key, not by property name.
     */
    val defaultTransferTitle: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "details_default_transfer_title"
            )
        )

    val fullTitle: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "full_title"
            )
        )

    /**
     * Built on first read and reused afterwards. Each group gets this map as parent, so its parent
     * chain leads back here.
     */
    val amountOverLimit: AmountOverLimit by lazy { AmountOverLimit(this) }

    val success: SuccessGroup by lazy { SuccessGroup(this) }

    val fail: FailGroup by lazy { FailGroup(this) }

    val headerToPhoneNumber: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "header_to_phone_number"
            )
        )

    val phoneNumberRecipient: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "phone_number_recipient"
            )
        )

    /**
     * Reads phone_number_recipient_phone_number, which is a different key from
     * phone_number_recipient above even though the two names start the same.
     */
    val phoneNumberRecipientPhoneNumber: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "phone_number_recipient_phone_number"
            )
        )

    /**
     * This getter and recipientPhoneNumberWithoutBlik below are the texts that ownPhoneText and
     * blikP2pText return unchanged.
     */
    val recipientPhoneNumberOwn: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "recipient_phone_number_own"
            )
        )

    val recipientPhoneNumberWithoutBlik: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "recipient_phone_number_without_blik"
            )
        )

    /**
     * This is the short title. fullTitle above reads full_title for the longer form.
     */
    val title: RichText
        get() = TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "title"
            )
        )

    /**
     * Placeholders:
     * - {{cost}}
     *
     * @param cost of type [RichText]
     */
    fun getTransferDeliveryInstantCost(cost: RichText): RichText =
        TranslationResolver.parseOrFallback(
            TranslationRequest.SimpleRequest(
                context = this,
                key = "transfer_delivery_instant_cost",
                params =
                    mapOf(
                        "cost" to cost
                    )
            )
        )

    /** The phone chain's hint texts: the instant delivery cost infotip, the number without BLIK and the user's own number. */
    fun amountText(cost: RichText) = getTransferDeliveryInstantCost(cost)
    /**
     * Returns the same text as recipientPhoneNumberWithoutBlik, resolved again on each call
     * because that getter caches nothing.
     */
    fun blikP2pText() = recipientPhoneNumberWithoutBlik
    fun ownPhoneText() = recipientPhoneNumberOwn
}
