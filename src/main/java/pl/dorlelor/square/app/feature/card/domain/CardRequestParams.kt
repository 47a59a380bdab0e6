/*
 * Holds optional card-query filters and turns them into a string map with snake_case keys for a
 * request.
 */
package pl.dorlelor.square.app.feature.card.domain

import pl.dorlelor.square.app.common.domain.putIfNotNull

class CardRequestParams(
    private val type: CardTypeRequest? = null,
    private val id: String? = null,
    private val permittedOperation: String? = null,
    private val issuer: Card.Issuer? = null,
) {
    /**
     * Enum filters contribute their constant names; a missing filter yields a null value, which is
     * still handed to putIfNotNull along with its key.
     */
    fun toMap(): Map<String, String?> = buildMap {
        putIfNotNull("type", type?.name)
        putIfNotNull("id", id)
        putIfNotNull("permitted_operation", permittedOperation)
        putIfNotNull("issuer", issuer?.name)
    }
}
