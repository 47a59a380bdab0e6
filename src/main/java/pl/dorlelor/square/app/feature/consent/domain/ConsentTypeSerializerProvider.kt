/*
 * Returns ConsentGetModel's ConsentType EnumSerializer, exposed through the () -> KSerializer
 * function type.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object ConsentTypeSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.ConsentType.EnumSerializer
}
