/*
 * Provides the "phantoms.phantoms" texts for two places: a finances section and a dashboard
 * consent prompt. The Polish JSON under "pl" has one object per place. Each object is mirrored by
 * a nested NamedTranslationNode whose name equals the object's key and whose parent is this map.
 * Both child nodes are created lazily and can be reached under more than one name: finances also
 * through section(), and dashboard through preview() or by calling it as a function. Leaf getters
 * resolve a key on every read, and the extra method names only forward to them.
 */
package pl.dorlelor.square.lib.translations.phantoms

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class PhantomsTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "phantoms.phantoms"

    /**
     * Inside this raw string, "\n" stays a backslash followed by n. A JSON parser reads that as a
     * newline, so the switch label and the consent note each span two lines.
     */
    override val translations = mapOf(
        "pl" to """
        {
          "finances": {
            "header": "Nasze produkty",
            "description": "Otrzymuj specjalnie wybrane dla Ciebie oferty produktowe. Nie przegap niczego i wybierz najkorzystniejszą ofertę.",
            "switch_show_phantoms": "Pokaż z jakich produktów\nmogę skorzystać"
          },
          "dashboard": {
            "header": "Nasze produkty",
            "agree_info": "Potrzebujemy Twojej zgody, aby pokazać Ci szeroką ofertę naszych produktów.\nZgodę wyrażasz jednorazowo na czas zalogowania.",
            "show_phantoms_agree": "Wyrażam zgodę"
          }
        }
        """.trimIndent()
    )

    val finances: FinancesTranslations by lazy { FinancesTranslations(this) }
    /**
     * Another name for the same lazy finances node. Calling it does not create a second instance.
     */
    fun section() = finances

    val dashboard: DashboardTranslations by lazy { DashboardTranslations(this) }

    class FinancesTranslations(override val parent: TranslationNode) : NamedTranslationNode {

        override val name = "finances"

        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val description: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "description"))

        val switchShowPhantoms: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "switch_show_phantoms"))

        /** The finance hub's phantom section names: its title, explanation and toggle. */
        fun title(): RichText = header
        fun explanation(): RichText = description
        fun toggleLabel(): RichText = switchShowPhantoms
    }

    class DashboardTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Returns the same node, so callers can write dashboard() as well as dashboard.
         */
        operator fun invoke() = this

        override val name = "dashboard"

        val header: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))

        val agreeInfo: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "agree_info"))

        val showPhantomsAgree: RichText
            get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "show_phantoms_agree"))

        /** The consent preview item of the dashboard offer (header, agree info and the agree button), as the phantom offer mapper reads it. */
        fun title(): RichText = header
        fun subtitle(): RichText = agreeInfo
        fun buttonName(): RichText = showPhantomsAgree
    }

    /** The dashboard's consent preview, as the phantom offer mapper reads it (offer().preview()). */
    fun preview() = dashboard
}
