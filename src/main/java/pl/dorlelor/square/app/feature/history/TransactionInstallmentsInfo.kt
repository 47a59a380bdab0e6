/*
 * Lists the installment states a transaction can report, such as spreadable, already spread or
 * unavailable, serialized as strings through StringEnumSerializer.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionInstallmentsInfo.TransactionInstallmentsInfoSerializer::class)
enum class TransactionInstallmentsInfo {
    SPREADABLE,
    SPREAD,
    UNAVAILABLE,
    UNKNOWN;

    /**
     * Gets every constant plus UNKNOWN, so UNKNOWN must remain declared.
     */
    object TransactionInstallmentsInfoSerializer : StringEnumSerializer<TransactionInstallmentsInfo>(
        TransactionInstallmentsInfo.values(),
        UNKNOWN,
    )
}
