/*
 * Payment direction, credit or debit, read and written as a string through a StringEnumSerializer
 * built from both constants.
 */
package pl.dorlelor.square.app.feature.start.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = PaymentSide.PaymentSideSerializer::class)
enum class PaymentSide {
    CREDIT,
    DEBIT,
    ;

    object PaymentSideSerializer : StringEnumSerializer<PaymentSide>(PaymentSide.values(), null)
}
