/*
 * Exposes the Polish texts of the parking settings screen as typed properties over a raw JSON
 * bundle. Each getter sends a new SimpleRequest naming its node and a key through parseOrFallback
 * with TranslationResolver. Most JSON objects are mirrored by lazily built nested nodes that take
 * the object key as their name and this map as their parent. ResultSection differs in that its
 * name comes from the constructor, so one class serves two sections.
 */
package pl.dorlelor.square.lib.translations.parking

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The parent is stored as given, and every nested node, both result sections included, uses this
 * map as its parent.
 */
class ParkingSettingsTranslations(override val parent: TranslationNode) : TranslationMap {
    /**
     * Returns the same instance, so callers may write settings() or settings and get identical
     * results.
     */
    operator fun invoke() = this
    override val name = "parking.settings"
    /**
     * Only a "pl" bundle is present; the „ ” quote marks inside description are ordinary
     * characters, not JSON quotes, so they need no escaping in the raw string.
     */
    override val translations = mapOf(
        "pl" to """{
  "complaints": "Reklamacje",
  "service_status": {
    "title": "Status usługi",
    "description": "Aktywna usługa to szybkie i sprawne płatności za parkowanie. Jeśli chcesz zmienić jej status, kliknij „Zmień”.",
    "deactive_description": "Aktywuj usługę, parkuj szybko i wygodnie.",
    "change": "Zmień",
    "activate": "Aktywuj"
  },
  "active": "Aktywna",
  "deactive": "Nieaktywna",
  "connected_account": {
    "title": "Konto powiązane z usługą Parkingi",
    "description": "Z wybranego rachunku zapłacisz za parking",
    "change_button": "Zmień"
  },
  "service_activation_infotip": "W procesie aktywacji będziesz poproszony o autoryzację kodem PIN.",
  "change_account_disable_popup": "W trakcie parkowania nie możesz zmienić konta. Spróbuj ponownie, kiedy zakończysz parkowanie."
}""",
    )

    /**
     * Top-level key, requested directly against this map rather than through a nested node.
     */
    val complaints
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "complaints"))

    /**
     * Built once on first read under Kotlin's default synchronized lazy; later reads return the
     * same ServiceStatus.
     */
    val serviceStatus: ServiceStatus by lazy {
        ServiceStatus(this)
    }

    class ServiceStatus(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "service_status"

        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val description
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        /**
         * The key is spelled "deactive_description" exactly as in the JSON, and the property name
         * follows that spelling.
         */
        val deactiveDescription
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "deactive_description"))

        val change
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change"))

        val activate
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "activate"))
    }

    /**
     * active and deactive are top-level keys, separate from the service_status object, so they are
     * requested against the map itself.
     */
    val active
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "active"))

    val deactive
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "deactive"))

    val connectedAccount: ConnectedAccount by lazy {
        ConnectedAccount(this)
    }

    class ConnectedAccount(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "connected_account"

        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))

        val description
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))

        val changeButton
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_button"))
    }

    val serviceActivationInfotip
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "service_activation_infotip"))

    /**
     * Keys are plain strings, so a misspelled key still compiles and only shows up when
     * parseOrFallback runs.
     */
    val changeAccountDisablePopup
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "change_account_disable_popup"))

    /**
     * The settings change result's sections as SettingsDefaultMapper / SettingsAlternateMapper read them (title, button,
     * and the alternate one's items line). No bundle holds these keys; parseOrFallback shows the key and the server's
     * texts fill them.
     */
    val defaultSection: ResultSection by lazy { ResultSection(this, "default_section") }
    /**
     * A separate lazy instance of the same class; its requests differ from defaultSection's only
     * by the name given here.
     */
    val alternateSection: ResultSection by lazy { ResultSection(this, "alternate_section") }

    /**
     * name is a constructor parameter that overrides the interface property, so each instance's
     * place in the tree is whatever string the caller passes. The three keys title, button and
     * items are the same for every section.
     */
    class ResultSection(override val parent: TranslationNode, override val name: String) : NamedTranslationNode {
        val title
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
        val button
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
        /**
         * Requested like title and button, through TranslationResolver with this section node as
         * the request's node.
         */
        val items
            get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "items"))
    }
}
