/*
 * Supplies the Polish texts of the credentials recovery screens as a tree of translation nodes
 * rooted at one map. The map holds the raw JSON under the "pl" key. Each nested section is a node
 * whose parent is the map and whose name picks one object in that JSON, and its properties ask
 * TranslationResolver for one key on every read. Sections are built once per map on first use, and
 * the functions at the end expose them under other names.
 */
package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Passes itself as parent to every section, so each section sits under this map's name
 * "profile.credentials_recovery".
 */
class CredentialsRecoveryTranslations(
    override val parent: TranslationNode
) : TranslationMap {

    override val name: String = "profile.credentials_recovery"

    /**
     * Built once when the map is constructed; it has one entry, "pl", whose value is the whole
     * JSON text.
     */
    override val translations: Map<String, String> = translationInPolish()

    /**
     * Pairs with the "title" object in the JSON. primary() and secondary() return the same texts
     * as login and password.
     */
    class TitleSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "title"

        // A getter, not a stored value: each read builds a new SimpleRequest for this node and
        // key, so the text is resolved again every time.
        val login: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "login"))
        val password: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password"))
        fun primary() = login
        fun secondary() = password
    }
    /**
     * lazy builds the section on first access and reuses it afterwards; Kotlin's default lazy mode
     * synchronizes that first build across threads.
     */
    val titleSection by lazy { TitleSection(this) }

    class HeaderSectionTitleSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "header_section_title"

        val login: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "login"))
        val password: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password"))
        fun primary() = login
        fun secondary() = password
    }
    val headerSectionTitle by lazy { HeaderSectionTitleSection(this) }

    class HeaderSectionBodySection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "header_section_body"

        val login: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "login"))
        val password: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "password"))
        fun primary() = login
        fun secondary() = password
    }
    val headerSectionBody by lazy { HeaderSectionBodySection(this) }

    /**
     * Has only title and button, and subtitle() returns the button text ("Przejdź") rather than
     * reading its own key; ContactSection has the same shape, with "Zadzwoń".
     */
    class LoginPageSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "login_page"

        val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        val button: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))
        fun subtitle() = button
    }
    val loginPageSection by lazy { LoginPageSection(this) }

    class ContactSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "contact"

        val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
        val button: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))
        fun subtitle() = button
    }
    val contactSection by lazy { ContactSection(this) }

    /** The recovery screen's nodes under the names its mapper reads (primary: login, secondary: password). */
    fun screen() = this
    /**
     * These aliases do not follow the JSON names: footer() returns the "title" section and
     * header() returns the "header_section_title" one, so changing an alias changes which text
     * that slot shows.
     */
    fun header() = headerSectionTitle
    fun info() = headerSectionBody
    fun footer() = titleSection
    fun onlineBanking() = loginPageSection
    fun contactBank() = contactSection

}

/**
 * Private at top level, so it is visible only in this file and other files in the package can
 * declare the same name. A raw string keeps \" as typed, so the JSON itself reads those sequences
 * as quote characters inside the values.
 */
private fun translationInPolish() = mapOf(
    "pl" to """
        {
          "title": {
            "login": "Przypomnienie loginu",
            "password": "Nadanie hasła jednorazowego"
          },
          "header_section_title": {
            "login": "Wybierz sposób przypomnienia loginu",
            "password": "Wybierz sposób nadania hasła jednorazowego"
          },
          "header_section_body": {
            "login": "Możesz to zrobić samodzielnie. Przejdź do strony logowania i kliknij \"Przypomnij login\". Możesz też zadzwonić do nas.",
            "password": "Możesz to zrobić samodzielnie. Przejdź do strony logowania i na kroku do wpisania hasła kliknij \"Nie pamiętam hasła\". Możesz też zadzwonić do nas."
          },
          "login_page": {
            "title": "Strona logowania",
            "button": "Przejdź"
          },
          "contact": {
            "title": "Kontakt z nami",
            "button": "Zadzwoń"
          }
        }
    """.trimIndent()
)
