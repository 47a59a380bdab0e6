/*
 * Supplies the texts for the currency-exchange result screens: the activation outcome,
 * transaction, order and notification results, plus two shared navigation buttons. The top-level
 * map holds the bundled JSON. Its four nested nodes are created lazily with this map as parent,
 * and each node's name matches one nested object in that JSON, whose keys its accessors request.
 * Every accessor calls parseOrFallback with TranslationResolver and a SimpleRequest that names its
 * node and key. Alias getters expose the same accessors and nodes under the names their callers
 * read, and they compute again on every read.
 */
package pl.dorlelor.square.lib.translations.currencyExchange

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AuthorizationTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Calling the instance like a function returns the same instance, so callers can write
     * authorization() or authorization with the same result.
     */
    operator fun invoke() = this
    override val name = "currency_exchange.authorization"

    /**
     * Built on first read and then kept for this map's lifetime; the child gets this map as its
     * parent, so its requests sit one level below this map.
     */
    val activation: ActivationResultTranslations by lazy {
        ActivationResultTranslations(this)
    }

    /** The result's nodes under the names the transaction summary mapper reads (details, goToMarket, goToTransaction). */
    val details get() = transaction
    /**
     * goToMarket and action both resolve the same go_to_currency_exchange key; being getters with
     * no backing field, each read calls parseOrFallback again instead of reusing an earlier
     * result.
     */
    val goToMarket get() = goToCurrencyExchange()
    val goToTransaction get() = nextTransaction()
    /** The order and notification results' texts under the names their Java mappers read (section.order/form, section.action). */
    val action get() = goToCurrencyExchange()
    /**
     * form returns the notification node itself, not a text, so callers read its title, item,
     * label or placeholder through it.
     */
    val form get() = notification

    /**
     * Like activation, the transaction, order and notification nodes are created once on first
     * access and reused; each passes this map as its parent.
     */
    val transaction: TransactionTranslations by lazy {
        TransactionTranslations(this)
    }

    val order: OrderTranslations by lazy {
        OrderTranslations(this)
    }

    val notification: NotificationTranslations by lazy {
        NotificationTranslations(this)
    }

    // Bundled texts keyed by language code, stored as JSON.
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n  \"activation\": {\n    \"success_message\": \"Kantor aktywny\",\n    \"success_info\": \"Gratulujemy, Kantor jest ju\u017c aktywny! Mo\u017cesz wymienia\u0107 waluty po korzystnym kursie.\",\n    \"rejected_message\": \"Kantor nie zosta\u0142 aktywowany\",\n    \"rejected_info\": \"Przepraszamy, nie uda\u0142o nam si\u0119 aktywowa\u0107 kantoru. Spr\u00f3buj aktywowa\u0107 us\u0142ug\u0119 p\u00f3\u017aniej.\"\n  },\n  \"transaction\": {\n    \"success_message\": \"Transakcja zosta\u0142a wykonana\",\n    \"success_info_source_amount\": \"Wymienili\u015bmy Twoje\",\n    \"success_info_destination_amount\": \"na\",\n    \"success_info_rate\": \"po kursie\",\n    \"error_message\": \"Transakcja nie zosta\u0142a wykonana\",\n    \"error_info\": \"Wyst\u0105pi\u0142 b\u0142\u0105d, spr\u00f3buj ustawi\u0107 je ponownie.\"\n  },\n  \"order\": {\n    \"success_message\": \"Ustawili\u015bmy zlecenie\",\n    \"success_info\": \"Gdy kurs osi\u0105gnie wskazan\u0105 przez Ciebie warto\u015b\u0107, wykonamy zlecenie.\",\n    \"error_message\": \"W tej chwili nie mo\u017cemy ustawi\u0107 zlecenia. Spr\u00f3buj ponownie.\",\n    \"next_order\": \"Nowe zlecenie\"\n  },\n  \"notification\": {\n    \"success_message\": \"Ustawili\u015bmy powiadomienie\",\n    \"success_info\": \"Gdy kurs osi\u0105gnie wskazan\u0105 przez Ciebie warto\u015b\u0107, skontaktujemy si\u0119 z Tob\u0105.\",\n    \"error_message\": \"W tej chwili nie mo\u017cemy ustawi\u0107 powiadomienia. Spr\u00f3buj ponownie.\",\n    \"next_notification\": \"Nowe powiadomienie\"\n  },\n  \"go_to_currency_exchange\": \"Przejd\u017a do kantoru\",\n  \"next_transaction\": \"Kolejna transakcja\"\n}",
    )

    /**
     * go_to_currency_exchange and next_transaction sit at the top level of the JSON, outside the
     * four nested objects, so this map itself is the request context here rather than a nested
     * node.
     */
    fun goToCurrencyExchange(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "go_to_currency_exchange"))
    }

    fun nextTransaction(): RichText {
        return parseOrFallback(TranslationResolver, SimpleRequest(this, "next_transaction"))
    }

    /**
     * The name "activation" matches the JSON object that holds success_message, success_info,
     * rejected_message and rejected_info, the four keys its accessors request.
     */
    class ActivationResultTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "activation"

        fun rejectedInfo(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "rejected_info"))
        }

        fun rejectedMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "rejected_message"))
        }

        fun successInfo(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info"))
        }

        fun successMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_message"))
        }
    }

    /**
     * Besides one accessor per key of the transaction object, it offers alias getters; none of
     * them caches, so every read runs parseOrFallback again.
     */
    class TransactionTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "transaction"

        /** The transaction result's texts under the names the transaction summary mapper reads. */
        val title get() = successMessage()
        val sourceAmountLabel get() = successInfoDestinationAmount()
        val targetAmountLabel get() = successInfoSourceAmount()
        val rateLabel get() = successInfoRate()
        /** The failed transaction's texts, as its error result mapper reads them (label, placeholder). */
        val label get() = errorMessage()
        val placeholder get() = errorInfo()

        fun errorInfo(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "error_info"))
        }

        fun errorMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "error_message"))
        }

        /**
         * The three success_info_* values in the JSON are short fragments with no {{}}
         * placeholders, so these requests pass no params and any amounts or rate are not inserted
         * here.
         */
        fun successInfoDestinationAmount(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info_destination_amount"))
        }

        fun successInfoRate(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info_rate"))
        }

        fun successInfoSourceAmount(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info_source_amount"))
        }

        fun successMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_message"))
        }

        /** The success result's one-line description (success_description); no bundle holds it, the server's texts fill it. */
        fun successDescription(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_description"))
        }
    }

    /**
     * Same layout as NotificationTranslations: title, item, label and placeholder map to
     * success_message, success_info, next_order and error_message, and the alias names are the
     * same in both classes.
     */
    class OrderTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "order"

        /** The order result's texts under the names its mapper reads. */
        val title get() = successMessage()
        val item get() = successInfo()
        val label get() = nextOrder()
        val placeholder get() = errorMessage()

        fun errorMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "error_message"))
        }

        fun nextOrder(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "next_order"))
        }

        fun successInfo(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info"))
        }

        fun successMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_message"))
        }
    }

    /**
     * The name "notification" matches the JSON object whose success_message, success_info,
     * error_message and next_notification keys these accessors request.
     */
    class NotificationTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "notification"

        /** The notification result's texts under the names its mapper reads. */
        val title get() = successMessage()
        val item get() = successInfo()
        val label get() = nextNotification()
        val placeholder get() = errorMessage()

        fun errorMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "error_message"))
        }

        fun nextNotification(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "next_notification"))
        }

        fun successInfo(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_info"))
        }

        fun successMessage(): RichText {
            return parseOrFallback(TranslationResolver, SimpleRequest(this, "success_message"))
        }
    }
}
