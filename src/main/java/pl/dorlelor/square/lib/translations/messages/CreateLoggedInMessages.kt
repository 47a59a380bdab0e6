/*
 * Supplies the Polish texts of the logged-in message form: title, section headers, topic and reply
 * channel pickers, subject, email, body, attachments block, attachment errors and send button. One
 * JSON string under the language code pl holds them all. The root map is named
 * messages.create_logged_in, and four lazily built child nodes each take it as parent and name a
 * nested JSON object. Getters send a SimpleRequest of their node and key, plus placeholder values
 * where the text has them, to parseOrFallback with RichTranslationParser. The topic and reply
 * channel nodes also accept arbitrary keys through TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.RichTranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CreateLoggedInMessages(override val parent: TranslationNode) : TranslationMap {
    override val name = "messages.create_logged_in"

    /**
     * Root-level keys such as title belong to this map itself, so the request names this and the
     * key is looked up in the top JSON object.
     */
    fun getTitle(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "title"))
    fun getMessageSectionHeaderNew(): RichText =
            parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "message_section_header_new"))
    fun getMessageSectionHeaderReply(): RichText =
            parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "message_section_header_reply"))

    /**
     * Built on first read, and the same instance is returned afterwards; its name topic selects
     * the nested object of that name.
     */
    val topic: TopicMessages by lazy { TopicMessages(this) }
    val replyChannel: ReplyChannelMessages by lazy { ReplyChannelMessages(this) }
    fun getMessageTitle(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "message_title"))
    fun getEmail(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "email"))
    fun getMessageBody(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "message_body"))
    val attachmentsSection: AttachmentsSectionMessages by lazy { AttachmentsSectionMessages(this) }
    val attachmentValidation: AttachmentValidationMessages by lazy { AttachmentValidationMessages(this) }
    /**
     * Returns the same instance as attachmentValidation, not a separate node.
     */
    fun attachments() = attachmentValidation
    fun getSend(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "send"))

    /**
     * Only pl is provided. The nested object names must equal the child classes' name values, for
     * example reply_channel. The {{name}} and {{file_types}} markers line up with the keys of the
     * parameter maps built in AttachmentValidationMessages.
     */
    override val translations: Map<String, String> = mapOf(
            "pl" to """{
  "title": "Napisz wiadomość",
  "message_section_header_new": "Nowa wiadomość",
  "message_section_header_reply": "Odpowiedź na wiadomość",
  "topic": {
    "label": "Temat",
    "QUESTION": "Pytanie/sugestia",
    "COMPLAINT": "Reklamacja"
  },
  "reply_channel": {
    "label": "Kanał odpowiedzi",
    "EMAIL": "E-mail",
    "LETTER": "Pismo"
  },
  "message_title": "Tytuł wiadomości",
  "email": "Adres e-mail",
  "message_body": "Treść wiadomości",
  "attachments_section": {
    "header": "Załączniki",
    "add_button": "Dodaj załącznik",
    "description": "Maksymalna ilość załączników: 10 do łącznej wielkości 10MB. Formaty plików: \nDOC/DOCX/ODT/PDF/JPEG/PNG/BMP/TXT."
  },
  "attachment_validation": {
    "exceeded_size_limit_title": "Możesz dodać załączniki o maksymalnej łącznej wielkości 10 MB.",
    "exceeded_size_limit_message": "Twój załącznik {{name}} jest większy od dozwolonej łącznej wielkości. Spróbuj go zmniejszyć lub dodaj inny.",
    "unsupported_file_type_title": "Możesz dodać załącznik w formacie: {{file_types}}.",
    "unsupported_file_type_message": "Format załącznika {{name}} jest nieprawidłowy. Spróbuj go zmienić.",
    "illegal_file_name_title": "Do nazwy swojego pliku możesz użyć: liter (w tym polskich znaków), liczb, myślników , podkreślenia i spacji.",
    "illegal_file_name_message": "Nazwa załącznika {{name}} nie spełnia wymagań. Zmień jego nazwę.",
    "unknown_error_title": "Błąd przetwarzania załącznika",
    "unknown_error_message": "Nie możemy teraz dodać załącznika : {{name}}. Spróbuj ponownie."
  },
  "send": "Wyślij"
}"""
    )

    class TopicMessages(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "topic"

        // The label goes through RichTranslationParser, while translate passes TranslationResolver
        // instead; for example translate("COMPLAINT") requests the COMPLAINT key of this object
        // with no parameters.
        fun getLabel(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "label"))

        // Resolves any key of this section, such as the option values listed in the translations.
        fun translate(key: String, params: Map<String, RichText> = emptyMap()): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params))
    }

    class ReplyChannelMessages(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "reply_channel"

        /**
         * Same split as in TopicMessages: the label uses RichTranslationParser, and option keys
         * such as EMAIL or LETTER go through translate.
         */
        fun getLabel(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "label"))

        // Resolves any key of this section, such as the option values listed in the translations.
        fun translate(key: String, params: Map<String, RichText> = emptyMap()): RichText =
                parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, key, params))
    }

    class AttachmentsSectionMessages(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "attachments_section"

        fun getHeader(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "header"))
        fun getAddButton(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "add_button"))
        fun getDescription(): RichText = parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "description"))
    }

    /**
     * Error texts for attachments, as one title and message pair per failure kind; the message
     * getters fill the {{name}} marker with the file name.
     */
    class AttachmentValidationMessages(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "attachment_validation"
        /** The attachment errors under the names the attachment presenter reads. */
        fun uploadFailedTitle() = getUnknownErrorTitle()
        /**
         * Each alias only forwards to a getter below; for example limitExceededMessage("a.pdf")
         * returns getExceededSizeLimitMessage("a.pdf").
         */
        fun uploadFailedMessage(name: String) = getUnknownErrorMessage(name)
        fun limitExceededTitle() = getExceededSizeLimitTitle()
        fun limitExceededMessage(name: String) = getExceededSizeLimitMessage(name)
        /**
         * Only the unsupported-type title takes an argument, the allowed formats that fill
         * {{file_types}}.
         */
        fun unsupportedTypeTitle(fileTypes: String) = getUnsupportedFileTypeTitle(fileTypes)
        fun unsupportedTypeMessage(name: String) = getUnsupportedFileTypeMessage(name)
        fun invalidFileTitle() = getIllegalFileNameTitle()
        fun invalidFileMessage(name: String) = getIllegalFileNameMessage(name)

        fun getExceededSizeLimitTitle(): RichText =
                parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "exceeded_size_limit_title"))

        /**
         * The file name is wrapped with createPlainText and passed under the key name, matching
         * the {{name}} marker; with name = "scan.pdf" the request carries one entry, name mapped
         * to the plain text scan.pdf.
         */
        fun getExceededSizeLimitMessage(name: String): RichText =
                parseOrFallback(RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "exceeded_size_limit_message",
                            mapOf("name" to createPlainText(name.toString()))))

        /**
         * The parameter key file_types must match the {{file_types}} marker in
         * unsupported_file_type_title, or the value is not placed in the text.
         */
        fun getUnsupportedFileTypeTitle(file_types: String): RichText =
                parseOrFallback(RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "unsupported_file_type_title",
                            mapOf("file_types" to createPlainText(file_types.toString()))))

        fun getUnsupportedFileTypeMessage(name: String): RichText =
                parseOrFallback(RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "unsupported_file_type_message",
                            mapOf("name" to createPlainText(name.toString()))))

        fun getIllegalFileNameTitle(): RichText =
                parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "illegal_file_name_title"))

        fun getIllegalFileNameMessage(name: String): RichText =
                parseOrFallback(RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "illegal_file_name_message",
                            mapOf("name" to createPlainText(name.toString()))))

        /**
         * The upload-failure aliases resolve to this unknown-error pair, so uploadFailedTitle and
         * uploadFailedMessage show these two texts.
         */
        fun getUnknownErrorTitle(): RichText =
                parseOrFallback(RichTranslationParser, TranslationRequest.SimpleRequest(this, "unknown_error_title"))

        fun getUnknownErrorMessage(name: String): RichText =
                parseOrFallback(RichTranslationParser,
                    TranslationRequest.SimpleRequest(this, "unknown_error_message",
                            mapOf("name" to createPlainText(name.toString()))))
    }
}
