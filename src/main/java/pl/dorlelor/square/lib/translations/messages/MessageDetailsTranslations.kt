/*
 * Supplies the texts for a single message's details view. Fixed labels are resolved through
 * TranslationResolver. Two sections, message_type and reply_channel, have entries picked by a code
 * supplied at runtime. Each section is a child node built lazily, with this map as its parent and
 * the JSON object key as its name. Their translate methods send the code through
 * RichTranslationParser, after turning each parameter value into plain text with createPlainText.
 */
package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MessageDetailsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "messages.details"

    /**
     * Both nested objects mix a fixed label key with uppercase codes: QUESTION and COMPLAINT under
     * message_type, and EMAIL and LETTER under reply_channel.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n" +
                "  \"title\": \"Szczegóły wiadomości\",\n" +
                "  \"authorization_infotip\": \"Zaloguj się do bankowości internetowej i zaakceptuj dokumenty, które przesłaliśmy Ci w tej wiadomości.\",\n" +
                "  \"reply\": \"Odpowiedz\",\n" +
                "  \"download_as_pdf\": \"Pobierz PDF\",\n" +
                "  \"attachments_section\": \"Załączone pliki\",\n" +
                "  \"documents_section\": \"Powiązane dokumenty\",\n" +
                "  \"message_type\": {\n" +
                "    \"label\": \"Typ zgłoszenia\",\n" +
                "    \"QUESTION\": \"Pytanie/sugestia\",\n" +
                "    \"COMPLAINT\": \"Reklamacja\"\n" +
                "  },\n" +
                "  \"reply_channel\": {\n" +
                "    \"label\": \"Kanał odpowiedzi\",\n" +
                "    \"EMAIL\": \"E-Mail\",\n" +
                "    \"LETTER\": \"Pismo\"\n" +
                "  }\n" +
                "}"
    )

    /**
     * The property is messageType but the class is MessageTypeSection. Both sections are built on
     * first access and then reused.
     */
    val messageType: MessageTypeSection by lazy {
        MessageTypeSection(this)
    }

    class MessageTypeSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "message_type"

        /**
         * Example: translate("COMPLAINT") requests that key under message_type, whose Polish text
         * is Reklamacja. translate("label") reaches the same JSON entry as label, but through
         * RichTranslationParser rather than TranslationResolver.
         */
        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
            return parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
        }

        /**
         * The fixed label key is read through TranslationResolver, unlike the codes passed to
         * translate.
         */
        val label: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "label"))
    }

    val replyChannel: ReplyChannelSection by lazy {
        ReplyChannelSection(this)
    }

    /**
     * This class has no label getter, so the label key of reply_channel is reachable only by
     * calling translate("label").
     */
    class ReplyChannelSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "reply_channel"

        fun translate(key: String, params: Map<String, String> = emptyMap()): RichText {
            return parseOrFallback(RichTranslationParser, SimpleRequest(this, key, params.mapValues { createPlainText(it.value) }))
        }
    }

    val attachmentsSection: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "attachments_section"))

    /**
     * Long instruction text for the details view; like the other getters, it is looked up again on
     * every read.
     */
    val authorizationInfotip: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "authorization_infotip"))

    val documentsSection: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "documents_section"))

    val downloadAsPdf: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "download_as_pdf"))

    val reply: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "reply"))

    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
}
