/*
 * Lists the reasons a pay-by-link payment can be rejected, read from strings through the nested
 * serializer.
 */
package pl.dorlelor.square.app.feature.paybylink.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * The annotation points at the custom serializer in place of the default enum serializer.
 */
@Serializable(with = PayByLinkRejectReason.RejectReasonSerializer::class)
enum class PayByLinkRejectReason {
    TIMEOUT,
    CANCELLED_BY_CLIENT,
    CANCELLED_BY_MERCHANT,
    ERROR,
    OTHER;

    // Unknown values fall back to OTHER
    object RejectReasonSerializer : StringEnumSerializer<PayByLinkRejectReason>(values(), OTHER)
}
