/*
 * Returns ConsentGetModel's SettlementType EnumSerializer, exposed as a () -> KSerializer function
 * object.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object SettlementTypeSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.SettlementType.EnumSerializer
}
