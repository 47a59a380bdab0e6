/*
 * Provides the texts for a messages screen that prompts the user to log in or to activate the app,
 * as a Polish JSON document with getters that resolve its keys through TranslationResolver and
 * parseOrFallback. The top-level title and create_message keys are read from this map directly.
 * The infobox object is read through the lazily built Infobox child, whose name must equal that
 * object's key.
 */
package pl.dorlelor.square.lib.translations.messages

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class EncouragementTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name: String = "messages.encouragement"

    override val translations: Map<String, String> = mapOf(
        "pl" to "{\n" +
                "  \"title\": \"Wiadomości\",\n" +
                "  \"create_message\": \"Wyślij wiadomość\",\n" +
                "  \"infobox\": {\n" +
                "    \"header\": \"Brak wiadomości\",\n" +
                "    \"login_description\": \"Zaloguj się, aby zobaczyć wiadomości, które do Ciebie wysłaliśmy. Kontaktuj się z nami po zalogowaniu, a szybciej udzielimy Ci odpowiedzi.\",\n" +
                "    \"login_button\": \"Zaloguj się\",\n" +
                "    \"activate_description\": \"Aktywuj aplikację mobilną i kontaktuj się z nami po zalogowaniu. Dzięki temu szybciej udzielimy Ci odpowiedzi.\",\n" +
                "    \"activate_button\": \"Aktywuj\"\n" +
                "  }\n" +
                "}"
    )

    /**
     * Created once on first use. Every Infobox getter passes the child itself as the request node,
     * so lookups land inside the infobox object.
     */
    val infobox: Infobox by lazy {
        Infobox(this)
    }

    /**
     * Holds two description-and-button pairs, one for logging in and one for activating, plus one
     * header shared by both.
     */
    class Infobox(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "infobox"

        val activateButton: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "activate_button"))

        val activateDescription: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "activate_description"))

        val header: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "header"))

        val loginButton: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "login_button"))

        val loginDescription: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "login_description"))
    }

    /**
     * These getters store nothing, so every read builds a new request and repeats the lookup.
     */
    val createMessage: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "create_message"))

    val title: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "title"))
}
