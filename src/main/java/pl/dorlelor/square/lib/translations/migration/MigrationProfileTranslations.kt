/*
 * Supplies the Polish texts for a screen that asks which profile to move to the new banking app,
 * held as one JSON string under the map name "migration.profile". Each of the six properties is a
 * getter that builds a SimpleRequest for one key of that JSON and passes it with
 * TranslationResolver to parseOrFallback, so every read resolves the text again.
 */
package pl.dorlelor.square.lib.translations.migration

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class MigrationProfileTranslations(override val parent: TranslationNode) : TranslationMap {

    override val name = "migration.profile"
    /**
     * Only a "pl" entry exists. trimIndent removes the leading spaces that the raw string's lines
     * share.
     */
    override val translations = mapOf(
        "pl" to """
           {
             "title": "Witamy",
             "header": "Który profil chcesz przenieść do nowej bankowości?",
             "description": "Nowa bankowość mobilna to wygodne i bezpieczne bankowanie. Ze względów bezpieczeństwa możesz w niej korzystać tylko z jednego profilu na jednym urządzeniu. Aby odkryć jej wszystkie możliwości, wybierz ten, który przeniesiemy dla Ciebie do nowej bankowości mobilnej na tym urządzeniu.",
             "default_profil": "Profil domyślny",
             "profile" : "Profil",
             "proceed": "Dalej"
           }
           """.trimIndent(),
    )

    val titleText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val headerText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "header"))
    val descriptionText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "description"))
    /**
     * The request key keeps the JSON's own spelling, "default_profil", which differs from the
     * property name. Renaming one without the other breaks the pairing of getter and entry.
     */
    val defaultProfileText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "default_profil"))
    val profileText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "profile"))
    val proceedText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "proceed"))
}
