/*
 * Provides the Polish error texts of the standing-order flows as RichText values from the root map
 * "standing_order.errors". The field errors are read straight from the root. The "operation"
 * object is reached through a lazily created child node whose parent is the root. Every getter
 * resolves its key anew through parseOrFallback and TranslationResolver.
 */
package pl.dorlelor.square.lib.translations.standingOrder

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class ErrorsTranslations(override val parent: TranslationNode): TranslationMap {
    override val name = "standing_order.errors"
    override val translations: Map<String, String> = mapOf("pl" to "{\n  \"field_no_standing_orders_in_given_time_range\": \"Brak zleceń do zawieszenia w podanym przedziale czasowym.\",\n  \"field_wrong_standing_order_end_date\": \"Nieprawidłowa data, zakończenie zawieszenia musi być datą późniejszą od daty rozpoczęcia zawieszenia.\",\n  \"field_wrong_suspend_standing_order_date\": \"Nieprawidłowa data, przelew nie może zostać zawieszony z datą wcześniejszą niż jego pierwsze wykonanie.\",\n  \"operation\": {\n    \"info\": \"Prosimy spróbuj ponownie.\",\n    \"message\": \"Nie możemy wykonać Twojej operacji\"\n  }\n}")

    /**
     * The lookup uses the full JSON key with its "field_" prefix, while the property name drops
     * it. Renaming the property leaves the request unchanged.
     */
    val wrongStandingOrderEndDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "field_wrong_standing_order_end_date"))
    val wrongSuspendStandingOrderDate: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "field_wrong_suspend_standing_order_date"))
    /**
     * Created on first access and then reused, with this root as its parent.
     */
    val operation: OperationTranslations by lazy { OperationTranslations(parent = this) }

    /**
     * Addresses the nested "operation" object. Besides message and info, it has the aliases
     * message() and action, which return the same values.
     */
    class OperationTranslations(override val parent: TranslationNode): NamedTranslationNode {
        override val name = "operation"
    
        val info: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "info"))
        val message: RichText
            get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "message"))

        /** The message, as the edit result mapper calls it. */
        fun message() = message
        /** The info line (try again), as the error screen's item. */
        val action get() = info
    }
}
