/*
 * Supplies the texts for the message-writing form as a map from the language code "pl" to a JSON
 * document, plus one getter per field. Each getter asks parseOrFallback, through
 * TranslationResolver, for a key relative to this node. The nested AgreementSection node has this
 * map as its parent and the name of the JSON object it reads, so its getters address keys inside
 * "agreement_section". No getter stores its result, so each read builds a fresh SimpleRequest.
 */
package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class CreateMessageTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "messages.create_not_logged_in"

    /**
     * Only Polish is present. Each top-level key here must match a string passed to a getter
     * below, and the nested agreement_section object must match AgreementSection.name. The \\n
     * sequences in description leave the JSON escape \n in the string, which becomes a line break
     * only when the text is decoded as JSON.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n" +
                "  \"title\": \"Napisz wiadomość\",\n" +
                "  \"message_section_header\": \"Nowa wiadomość\",\n" +
                "  \"topic\": \"Temat\",\n" +
                "  \"topic_value\": \"Pytanie/sugestia\",\n" +
                "  \"message_title\": \"Tytuł wiadomości\",\n" +
                "  \"name\": \"Imię\",\n" +
                "  \"surname\": \"Nazwisko\",\n" +
                "  \"email\": \"Adres e-mail\",\n" +
                "  \"message_body\": \"Treść wiadomości\",\n" +
                "  \"agreement_section\": {\n" +
                "    \"header\": \"Wyraź wymaganą zgodę\",\n" +
                "    \"checkbox\": \"Wyrażam zgodę na:\",\n" +
                "    \"description\": \"doraźne przetwarzanie moich danych osobowych w celu realizacji tego zgłoszenia.\\nOświadczam, że podaję dane dobrowolnie i że jestem zainteresowany/a usługami, które świadczy Przykładowa Instytucja S.A. z siedzibą w Przykładowie (00-000) ul. Przykładowa 1 (zwany dalej: bankiem).\\nPrzyjmuję do wiadomości, że bank będzie przetwarzał moje dane do chwili prezentacji swoich usług oraz że do tej chwili będzie administratorem tych danych. Przyjmuję też do wiadomości, że bank może przekazywać moje dane podmiotom uprawionym na mocy przepisów prawa oraz że mam prawo do dostępu do swoich danych i ich poprawiania.\",\n" +
                "    \"validation_error\": \"Wyraź wymaganą zgodę\"\n" +
                "  },\n" +
                "  \"send\": \"Wyślij\"\n" +
                "}"
    )

    /**
     * Built on first access and then reused for the life of this object; Kotlin's default lazy
     * synchronizes that first build across threads.
     */
    val agreementSection: AgreementSection by lazy {
        AgreementSection(this)
    }

    /**
     * Child node whose parent is the owning map and whose name equals the JSON object key, so its
     * getters read checkbox, description, header and validation_error from inside
     * agreement_section.
     */
    class AgreementSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "agreement_section"

        val checkbox: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "checkbox"))

        val description: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "description"))

        val header: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

        /**
         * Has the same Polish text as header, but the keys are separate, so either can be changed
         * alone.
         */
        val validationError: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "validation_error"))
    }

    val email: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "email"))

    val messageBody: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message_body"))

    val messageSectionHeader: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message_section_header"))

    val messageTitle: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message_title"))

    /**
     * The property is nameLabel but it requests the key "name"; renaming the JSON key means
     * changing this string, not the property.
     */
    val nameLabel: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "name"))

    /**
     * The property is sendButton but it requests the key "send".
     */
    val sendButton: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "send"))

    val surname: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "surname"))

    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))

    val topic: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "topic"))

    val topicValue: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "topic_value"))
}
