/*
 * Holds the Polish text of the standing-order authorization error and exposes it as a property
 * that is resolved again on each read.
 */
package pl.dorlelor.square.lib.translations.standingOrder

import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class StandingOrderAuthorization internal constructor(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name = "standing_order.authorization"

    /**
     * Only a "pl" entry exists, and its JSON key must match the string that the getter below
     * passes.
     */
    override val translations: Map<String, String> = mapOf(
        "pl" to """
        {
          "edit_standing_order_error_message": "Tego zlecenia stałego nie można edytować"
        }
        """.trimIndent(),
    )

    /**
     * This is a getter rather than a stored value, so it builds a new request on every access.
     */
    val editStandingOrderErrorMessage
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "edit_standing_order_error_message"))
}
