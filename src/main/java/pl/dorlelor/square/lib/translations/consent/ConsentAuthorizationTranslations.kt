/*
 * Supplies the Polish texts for consent result screens, covering accepted, cancelled and rejected
 * operations. The texts are stored as one flat JSON string under "pl", with no nested objects, so
 * no child nodes are needed. Each property getter sends a SimpleRequest holding this node and one
 * top-level key to parseOrFallback with TranslationResolver. Nothing is cached, so every read
 * resolves again. Three short aliases in the middle forward to other getters and so always share
 * their target's key.
 */
package pl.dorlelor.square.lib.translations.consent

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ConsentAuthorizationTranslations internal constructor(override val parent: TranslationNode) :
    TranslationMap {

    override val name: String = "consent.authorization"

    /**
     * The "\n" sequences stay literal in the raw string and become line breaks only when the JSON
     * is parsed. Each *_info text ends with a space after its last word, so anything appended
     * directly after it stays separated. Keep that trailing space when editing. The *_message
     * entries are the headlines.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
                {
                  "transaction_single_success_message": "Przyjęliśmy Twój\nprzelew do realizacji",
                  "transaction_single_success_info": "Przyjęliśmy do realizacji Twój przelew\nna kwotę ",
                  "transaction_single_cancel_success_message": "Odwołaliśmy Twój\nprzelew",
                  "transaction_single_cancel_success_info": "Odwołaliśmy Twój przelew\nna kwotę ",
                  "transaction_standing_order_success_message": "Przyjęliśmy Twoje\nzlecenie stałe do realizacji",
                  "transaction_standing_order_success_info": "Przyjęliśmy do realizacji Twoje zlecenie stałe\nna kwotę ",
                  "transaction_standing_order_cancel_success_message": "Odwołaliśmy Twoje\nzlecenie stałe",
                  "transaction_standing_order_cancel_success_info": "Odwołaliśmy Twoje zlecenie stałe \nna kwotę ",
                  "transaction_bundle_success_message": "Twoje przelewy\nzostały przyjęte do realizacji",
                  "transaction_bundle_success_info": "Przyjęliśmy do realizacji Twoje przelewy\nna łączną kwotę ",
                  "transaction_get_account_agreement_success_message": "Przyjęliśmy zgodę na pobranie\nlisty Twoich rachunków.",
                  "transaction_get_account_data_agreement_success_message": "Przyjęliśmy zgodę na dostęp do\ninformacji o Twoich rachunkach.",
                  "transaction_rejected_message": "Operacja nie może zostać zrealizowana"
                }
                """.trimIndent()
    )

    /**
     * This is the info text for a bundle of transfers. Its wording speaks of a combined amount,
     * unlike the single-transfer and standing order info texts.
     */
    val transactionBundleSuccessInfo: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_bundle_success_info"
            )
        )
    val transactionBundleSuccessMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_bundle_success_message"
            )
        )
    /**
     * The two agreement messages have no *_info counterpart in the JSON, so only a message exists
     * for them.
     */
    val transactionGetAccountAgreementSuccessMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_get_account_agreement_success_message"
            )
        )
    val transactionGetAccountDataAgreementSuccessMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_get_account_data_agreement_success_message"
            )
        )
    /**
     * There is one rejected text in the JSON and no per-operation variant, so every kind of
     * rejected operation gets the same wording.
     */
    val transactionRejectedMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_rejected_message"
            )
        )
    /** The result texts under the consent result mappers' names: a rejected operation's title, a cancelled single transfer's. */
    val errorTitle get() = transactionRejectedMessage
    /**
     * These aliases are delegating getters, not copies, so they resolve at each read and follow
     * the single-transfer keys. Standing order cancellations must use the
     * transactionStandingOrderCancel* properties further down instead.
     */
    val transactionCancelSuccessMessage get() = transactionSingleCancelSuccessMessage
    val transactionCancelSuccessInfo get() = transactionSingleCancelSuccessInfo

    /**
     * From here on, each operation has a message/info pair whose keys differ only in their suffix.
     * Adding a new operation type means adding both JSON entries and both getters.
     */
    val transactionSingleCancelSuccessInfo: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_single_cancel_success_info"
            )
        )
    val transactionSingleCancelSuccessMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_single_cancel_success_message"
            )
        )
    /**
     * The JSON value ends with a trailing space, so any amount placed after it needs no separator
     * of its own.
     */
    val transactionSingleSuccessInfo: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_single_success_info"
            )
        )
    val transactionSingleSuccessMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_single_success_message"
            )
        )
    /**
     * The JSON value has a space before its line break as well as the trailing one.
     */
    val transactionStandingOrderCancelSuccessInfo: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_standing_order_cancel_success_info"
            )
        )
    val transactionStandingOrderCancelSuccessMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_standing_order_cancel_success_message"
            )
        )
    /**
     * The accept-side pair for standing orders. Its cancel-side counterparts sit directly above
     * it.
     */
    val transactionStandingOrderSuccessInfo: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_standing_order_success_info"
            )
        )
    val transactionStandingOrderSuccessMessage: RichText
        get() = parseOrFallback(
            TranslationResolver,
            TranslationRequest.SimpleRequest(
                this,
                "transaction_standing_order_success_message"
            )
        )
}
