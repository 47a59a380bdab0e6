/*
 * Passes every TransferRejectionReason constant to StringEnumSerializer, with UNKNOWN as its
 * default.
 */
package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.lib.serialization.StringEnumSerializer

object TransferRejectionReasonSerializer : StringEnumSerializer<TransferRejectionReason>(
    TransferRejectionReason.values(),
    TransferRejectionReason.UNKNOWN
)
