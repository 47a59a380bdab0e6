/*
 * Holds optional filters for a standing-orders details query; each property defaults to null, so
 * callers set only the filters they need, and the account holder is serialized under the key
 * "account" through CachedKeySerializer.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class StandingOrdersDetailsRequest(
    @Serializable(CachedKeySerializer::class)
    @SerialName("account") val accountId: AccountHolder? = null,
    val direction: Direction? = null,
    val paginator: Paginator? = null,
    val status: StandingOrderStatus? = null
) {

    @Serializable(Direction.DirectionSerializer::class)
    enum class Direction {
        SENDER,
        RECIPIENT,
        UNKNOWN;

        /**
         * Built from all three constants, with UNKNOWN passed to the serializer as its default
         * value.
         */
        object DirectionSerializer : StringEnumSerializer<Direction>(values(), UNKNOWN)
    }

}
