/*
 * Returns ConsentGetModel's TransferSettlementType EnumSerializer when the object is called as a
 * no-argument KSerializer provider.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object TransferSettlementTypeSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.TransferSettlementType.EnumSerializer
}
