/*
 * Gives typed access to the Polish texts shown after a phone number is blocked from a received
 * transfer request. The JSON in translations holds the texts, and the nested node classes mirror
 * its objects: each node carries the name of its object and a link to its parent node. Each getter
 * sends one key to TranslationResolver.parseOrFallback, with its own node as the context. Child
 * nodes are built lazily on first use and then reused.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TransferRejectBlockPhoneTranslations(parent: TranslationNode) : TranslationMap {
    override val parent: TranslationNode = parent
    override val name: String = "blik.received_transfer_request_reject_block_phone"
    /**
     * Only a "pl" entry is held. The keys inside it must match the keys the getters ask for,
     * following the nesting, e.g. success.buttons.blocked_numbers for getBlockedNumbers.
     */
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"success\": {\n    \"message\": \"Zablokowaliśmy wybrany przez Ciebie numer telefonu\",\n    \"info\": \"Numer telefonu możesz odblokować w Ustawieniach BLIK na liście zablokowanych numerów.\",\n    \"buttons\": {\n      \"blocked_numbers\": \"Zablokowane numery\",\n      \"close\": \"Zakończ\"\n    }\n  },\n  \"failure\": {\n    \"try_again\": \"Spróbuj ponownie\",\n    \"close\": \"Zakończ\"\n  }\n}\n")

    /**
     * Success and Failure receive this map as their parent, matching the two top-level objects in
     * the JSON.
     */
    val success: Success by lazy { Success(this) }

    val failure: Failure by lazy { Failure(this) }

    class Failure(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * invoke hands back the same node, so failure() and failure reach one object.
         */
        operator fun invoke() = this
        override val name: String = "failure"

        /**
         * This "close" key is separate from success.buttons.close because it is resolved under the
         * failure node.
         */
        fun getClose(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "close"))
        }

        fun getTryAgain(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "try_again"))
        }
    }

    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "success"

        fun getMessage(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "message"))
        }

        fun getInfo(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "info"))
        }

        /**
         * Buttons takes Success rather than the map as its parent, because the buttons object sits
         * inside success.
         */
        val buttons: Buttons by lazy { Buttons(this) }

        class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
            operator fun invoke() = this
            override val name: String = "buttons"

            fun getBlockedNumbers(): RichText {
                return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "blocked_numbers"))
            }

            fun getClose(): RichText {
                return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "close"))
            }
        }
    }
}
