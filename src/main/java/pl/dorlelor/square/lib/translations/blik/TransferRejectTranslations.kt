/*
 * Gives typed access to the Polish texts shown after a received transfer request is rejected. It
 * is built like the block-phone map: the JSON in translations is the source, and nested nodes
 * named after its objects link to their parents. Getters send one key per request to
 * TranslationResolver.parseOrFallback. Success, Failure and Buttons also offer second names
 * (withPrefix, title, block, label, button, text, hint) that forward to the getters or nodes, so
 * callers using either naming get the same texts.
 */
package pl.dorlelor.square.lib.translations.blik

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class TransferRejectTranslations(parent: TranslationNode) : TranslationMap {
    override val parent: TranslationNode = parent
    override val name: String = "blik.received_transfer_request_reject"
    /**
     * The success message holds a {{phone_number}} placeholder. The only value sent for it is the
     * params map built in getMessage.
     */
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"title\": \"TODO\",\n  \"success\": {\n    \"message\": \"Odrzuciliśmy prośbę o przelew na nr {{phone_number}}\",\n    \"info\": \"Jeśli nie chcesz już więcej otrzymywać próśb o przelew od tego nadawcy, możesz go zablokować.\",\n    \"buttons\": {\n      \"block_sender\": \"Zablokuj nadawcę\",\n      \"close\": \"Zakończ\"\n    }\n  },\n  \"failure\": {\n    \"try_again\": \"Spróbuj ponownie\",\n    \"close\": \"Zakończ\"\n  },\n  \"block_sender\": {\n    \"success\": {\n      \"message\": \"some message\",\n      \"info\": \"some info\",\n      \"buttons\": {\n        \"blocked_numbers\": \"Zablokowane numery\",\n        \"close\": \"Zakończ\"\n      }\n    },\n    \"failure\": {\n      \"go_to_dashboard\": \"Przejdź do pulpitu\",\n      \"close\": \"Zakończ\"\n    }\n  }\n}\n")

    val success: Success by lazy { Success(this) }

    val failure: Failure by lazy { Failure(this) }

    class Failure(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "failure"
        /** The failed rejection's buttons under the names the reject result mapper reads. */
        fun label() = getTryAgain()
        /**
         * button returns this Failure node, so button().text() reads failure.close from the same
         * node that label reads try_again from.
         */
        fun button() = this
        /**
         * text resolves failure.close, while label resolves failure.try_again.
         */
        fun text(): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "close"))

        fun getTryAgain(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "try_again"))
        }
    }

    class Success(override val parent: TranslationNode) : NamedTranslationNode {
        operator fun invoke() = this
        override val name: String = "success"
        /** The rejection's result texts under the names the reject result mapper reads (sender().withPrefix ...). */
        fun withPrefix(phoneNumber: RichText) = getMessage(phoneNumber)
        /**
         * title forwards to getInfo, so it yields success.info.
         */
        fun title() = getInfo()
        /**
         * block returns the lazily built buttons node, the same instance on every call.
         */
        fun block() = buttons

        /**
         * The number arrives already as RichText and is sent under the param name phone_number,
         * the same name as the placeholder in the message text.
         */
        fun getMessage(phoneNumber: RichText): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "message", params = mapOf("phone_number" to phoneNumber)))
        }

        fun getInfo(): RichText {
            return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "info"))
        }

        val buttons: Buttons by lazy { Buttons(this) }

        class Buttons(override val parent: TranslationNode) : NamedTranslationNode {
            operator fun invoke() = this
            override val name: String = "buttons"
            /**
             * label resolves success.buttons.block_sender and hint resolves success.buttons.close,
             * both with this Buttons node as context.
             */
            fun label() = getBlockSender()
            fun hint() = getClose()

            fun getBlockSender(): RichText {
                return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "block_sender"))
            }

            fun getClose(): RichText {
                return TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(context = this, key = "close"))
            }
        }
    }
}
