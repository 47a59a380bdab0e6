/*
 * Supplies the Polish texts for the invoice settings screen: a title, two sections of instructions
 * and login data, and the confirmations shown after a link, login or password is copied. The root
 * map keeps the JSON under "pl" and lazily creates two section nodes with itself as parent. Those
 * nodes are named after the "first_section" and "second_section" objects. Every getter puts its
 * key in a SimpleRequest, with its own node as context, and resolves it with TranslationResolver
 * through parseOrFallback. Only the timer getter takes a value to insert.
 */
package pl.dorlelor.square.lib.translations.tickets

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

public class InvoiceSettingsTranslations(override val parent: TranslationNode) : TranslationMap {
    public override val name: String = "tickets.settings_invoice"

    /**
     * Each section node is built once, on first read, and shared after that. Both sections use
     * this map as their parent.
     */
    public val firstSection: FirstSectionTranslations by lazy { FirstSectionTranslations(parent = this) }

    public val secondSection: SecondSectionTranslations by lazy { SecondSectionTranslations(parent = this) }

    /**
     * Each getter passes its key as a literal string. A renamed JSON key needs the matching getter
     * changed too, or its lookup no longer finds the text.
     */
    public override val translations: Map<String, String> = mapOf("pl" to /* language=JSON */"""
        |{
        |  "title": "Faktury",
        |  "first_section": {
        |    "header": "Jak wygenerować faktury",
        |    "description": "Jeśli chcesz otrzymać fakturę wygeneruj hasło i zaloguj się poniższym loginem na stronie",
        |    "link": "https://mobilet.pl/portal"
        |  },
        |  "second_section": {
        |    "header": "Dane do logowania",
        |    "login": "Login",
        |    "password": "Hasło",
        |    "timer": "Hasło ważne przez: {{time}}"
        |  },
        |  "copy_link": "Skopiowaliśmy adres",
        |  "copy_login": "Skopiowaliśmy login",
        |  "copy_password": "Skopiowaliśmy hasło"
        |}
    """.trimMargin())

    /**
     * The three copy confirmations sit at the root of the JSON rather than in a section, so they
     * use the root map as context.
     */
    public fun getCopyLink(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "copy_link"))

    public fun getCopyLogin(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "copy_login"))

    public fun getCopyPassword(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "copy_password"))

    public fun getTitle(): RichText = parseOrFallback(parser = TranslationResolver, request =
            TranslationRequest.SimpleRequest(context = this,
            key = "title"))

    /**
     * Holds the instructions on how to get invoices. Its keys sit inside the "first_section"
     * object.
     */
    public class FirstSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "first_section"

        public fun getDescription(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "description"))

        public fun getHeader(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "header"))

        // The address is stored as an ordinary translation value. Changing it means editing the
        // JSON string, and it is returned as RichText like any other text.
        public fun getLink(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "link"))
    }

    /**
     * Holds the login data labels and the password validity countdown. Its keys sit inside the
     * "second_section" object.
     */
    public class SecondSectionTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        public override val name: String = "second_section"

        public fun getHeader(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "header"))

        public fun getLogin(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "login"))

        public fun getPassword(): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "password"))

        /**
         * The "time" key matches the {{time}} placeholder in the timer text. For example, time =
         * "04:59" fills the slot after the colon. The value is a String here, while the validation
         * infotip takes RichText values.
         */
        public fun getTimer(time: String): RichText = parseOrFallback(parser = TranslationResolver, request =
                TranslationRequest.SimpleRequest(context = this,
                key = "timer",
                params = mapOf("time" to time)))
    }
}
