/*
 * Supplies ConsentGetModel's TransferType EnumSerializer through the () -> KSerializer function
 * type it implements.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object TransferTypeSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.TransferType.EnumSerializer
}
