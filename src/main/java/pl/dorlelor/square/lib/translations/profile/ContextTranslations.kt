/*
 * Supplies Polish texts for profile contexts: names of profile kinds, plus a message for when no
 * context is found. ContextTranslations holds the JSON per language code. NamesTranslations,
 * created lazily as namesGroup, reads the nested "names" object, and EmptyStateTranslations reads
 * "empty_state". Every lookup wraps a node and a fixed key in a SimpleRequest for
 * TranslationResolver.parseOrFallback.
 */
package pl.dorlelor.square.lib.translations.profile

import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Unlike the other translation maps, this one has no invoke operator, so callers use the instance
 * directly.
 */
class ContextTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "profile.context"

    /**
     * Only "pl" is present; "names" feeds NamesTranslations, and "no_context_found" feeds
     * getNoContextFound.
     */
    override val translations =
        mapOf(
            "pl" to
                "{\n" +
                "  \"names\": {\n" +
                "    \"individual\": \"Mój profil\",\n" +
                "    \"owner\": \"Właściciel\",\n" +
                "    \"coowner\": \"Współwłaściciel\",\n" +
                "    \"proxy\": \"Profil pełnomocnika\",\n" +
                "    \"company\": \"Profil firmy\",\n" +
                "    \"child\": \"Dziecko\"\n" +
                "  },\n" +
                "  \"no_context_found\": \"Nie znaleziono konta. Proszę zalogować się ponownie!\"\n" +
                "}\n"
        )

    /**
     * Created once on first access and reused, with this map as parent.
     */
    val namesGroup by lazy { NamesTranslations(this) }

    /** The empty context list's texts ("empty_state"), for the current and the other profile; no bundle holds them, the server's texts fill them. */
    fun emptyState() = EmptyStateTranslations(this)

    /**
     * emptyState() builds a new node on every call, unlike the lazy namesGroup. The node holds no
     * state beyond name and parent, so every instance is equivalent.
     */
    class EmptyStateTranslations(override val parent: TranslationNode) : NamedTranslationNode {
        override val name = "empty_state"

        fun currentProfile() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "current_profile"))

        fun otherProfile() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "other_profile"))
    }

    /**
     * Reads the top-level key directly from this map, not from a nested group.
     */
    fun getNoContextFound() =
        TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "no_context_found"))

    class NamesTranslations(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name = "names"

        // Getters are ordered alphabetically, and each key matches one entry under "names", e.g.
        // getCoowner reads "coowner".
        fun getChild() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "child"))

        fun getCompany() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "company"))

        fun getCoowner() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "coowner"))

        fun getIndividual() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "individual"))

        fun getOwner() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "owner"))

        fun getProxy() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "proxy"))

    }

}
