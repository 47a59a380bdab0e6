/*
 * Supplies the Polish texts for a prompt asking the user to update identity document data, under
 * "external_service.identity_document". The prompt has two forms. In the first, updating is
 * required before a new application can be made, and it pairs with the cancel button. In the
 * second, updating can be skipped, and it pairs with the skip button. Both forms share the title
 * and the update button. Each function resolves one fixed JSON key through
 * TranslationResolver.parseOrFallback, and the properties at the end only rename those functions
 * for the two forms.
 */
package pl.dorlelor.square.lib.translations.externalService

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class IdentityDocumentTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "external_service.identity_document"

    override val translations = mapOf(
        "pl" to """
            {
              "cancel_button": "Anuluj",
              "required_update_message": "Realizując obowiązki nałożone przepisami ustawy o przeciwdziałaniu praniu pieniędzy oraz finansowaniu terroryzmu aktualizujemy dane swoich Klientów. Aby skorzystać z naszej oferty zaktualizuj dane dokumentu tożsamości. Bez ważnego dokumentu nie możesz utworzyć nowego wniosku.",
              "skip_button": "Pomiń",
              "skip_update_message": "Realizując obowiązki nałożone przepisami ustawy o przeciwdziałaniu praniu pieniędzy oraz finansowaniu terroryzmu aktualizujemy dane swoich Klientów. Prosimy o zaktualizowane danych dokumentu tożsamości.",
              "title": "Zaktualizuj dane osobowe",
              "update_button": "Aktualizuj"
            }
        """.trimIndent()
    )

    fun cancelButton() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "cancel_button"),
    )

    fun requiredUpdateMessage() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "required_update_message"),
    )

    fun skipButton() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "skip_button"),
    )

    fun skipUpdateMessage() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "skip_update_message"),
    )

    fun title() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "title"),
    )

    fun updateButton() = TranslationResolver.parseOrFallback(
        request = SimpleRequest(this, "update_button"),
    )

    /**
     * The property title and the function title() share a name; Kotlin keeps them apart, and the
     * property just calls the function. The forced properties belong with the required-update
     * message and the skippable ones with the skip message. Mixing the pairs would, for example,
     * show a skip button beside a message saying the update is required.
     */
    val title get() = title()
    val forcedMessage get() = requiredUpdateMessage()
    val skippableMessage get() = skipUpdateMessage()
    val primaryButton get() = updateButton()
    val forcedSecondaryButton get() = cancelButton()
    val skippableSecondaryButton get() = skipButton()
}
