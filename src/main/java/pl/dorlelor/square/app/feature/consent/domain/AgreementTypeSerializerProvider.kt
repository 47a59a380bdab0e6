/*
 * Hands out ConsentGetModel's AgreementType EnumSerializer when the object is invoked as a
 * no-argument function.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object AgreementTypeSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.AgreementType.EnumSerializer
}
