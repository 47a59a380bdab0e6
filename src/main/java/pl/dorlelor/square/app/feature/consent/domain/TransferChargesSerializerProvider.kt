/*
 * Supplies ConsentGetModel's TransferCharges EnumSerializer each time this function object is
 * invoked with no arguments.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object TransferChargesSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.TransferCharges.EnumSerializer
}
