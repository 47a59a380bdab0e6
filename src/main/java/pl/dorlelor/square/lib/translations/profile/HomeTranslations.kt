/*
 * Supplies the Polish texts of the profile home screen as translation nodes under the
 * "profile.home" map. Plain properties resolve a key at the top level of the JSON on each read.
 * The two version functions pass a caller's value as a named argument that fills a {{version}}
 * placeholder. The tabs and favourite-profile sections are built lazily and resolve keys inside
 * their own nested objects. invoke() and tabs() return the same objects as the properties, so
 * callers may use either form.
 */
package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HomeTranslations(
    override val parent: TranslationNode
) : TranslationMap {
    /**
     * Returns this same instance, so home() and home are interchangeable at call sites.
     */
    operator fun invoke() = this

    override val name: String = "profile.home"

    override val translations: Map<String, String> = translationInPolish()

    class TabsSection(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "tabs"
        // context() and settings() only forward to these getters. Kotlin allows settings() beside
        // the settings property because functions and properties have separate namespaces.
        val contexts: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "contexts"))
        val settings: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "settings"))
        fun context() = contexts
        fun settings() = settings
    }
    val tabs by lazy { TabsSection(this) }
    fun tabs() = tabs

    val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
    /**
     * The argument key "version" pairs with the {{version}} placeholder in "system_version". For
     * version "14", the request carries the plain text "14" under that key. Calling toString() on
     * a String returns the same string.
     */
    fun systemVersion(version: String): RichText = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
            this,
            "system_version",
            mapOf(
                "version" to createPlainText(version.toString()),
            )
        )
    )

    /**
     * Builds the same request shape as systemVersion, but for the "application_version" template;
     * both templates use the placeholder name "version".
     */
    fun applicationVersion(version: String): RichText = TranslationResolver.parseOrFallback(
        TranslationRequest.SimpleRequest(
            this,
            "application_version",
            mapOf(
                "version" to createPlainText(version.toString()),
            )
        )
    )
    /**
     * These keys sit at the top level of the JSON beside the section objects, so their requests
     * use the map itself as the node.
     */
    val loginQr: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "login_qr"))

    val groupsHeader: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "groups_header"))
    val qrScan: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "qr_scan"))

    val logoutButton: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "logout_button"))
    val logoutAndClearButton: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "logout_and_clear_button"))

    /**
     * Reads four texts from the "favourite_profile" object; none of them takes arguments, so they
     * are plain getters like the others.
     */
    class FavouriteProfileSection(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "favourite_profile"

        val select: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "select"))
        val change: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "change"))
        val successTitle: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_title"))
        val successMessage: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "success_message"))
    }
    val favouriteProfile by lazy { FavouriteProfileSection(this) }
}

/**
 * This JSON mixes plain strings and nested objects at the top level. The blank line before the
 * closing quotes survives trimIndent as a trailing newline, which standard JSON treats as
 * whitespace.
 */
private fun translationInPolish() = mapOf(
    "pl" to """
        {
          "title": "Ustawienia i profil użytkownika",
          "system_version": "System operacyjny: {{version}}",
          "application_version": "Wersja aplikacji: {{version}}",
          "login_qr": "Logowanie kodem QR",
          "groups_header": "Twoje profile",
          "qr_scan": "Skanuj",
          "logout_button": "Wyloguj się",
          "logout_and_clear_button": "Usuń profil",
          "tabs": {
            "contexts": "Profil użytkownika",
            "settings": "Ustawienia"
          },
          "favourite_profile": {
            "select": "Wybierz profil ulubiony",
            "change": "Zmień profil ulubiony",
            "success_title": "Ustawiliśmy wybrany profil jako ulubiony.",
            "success_message": "Ulubiony profil to ten, który widzisz jako pierwszy po zalogowaniu się do bankowości."
          }
        }

    """.trimIndent()
)
