/*
 * Returns ConsentGetModel's IdentificatorType EnumSerializer each time this function object is
 * invoked.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object IdentificatorTypeSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.IdentificatorType.EnumSerializer
}
