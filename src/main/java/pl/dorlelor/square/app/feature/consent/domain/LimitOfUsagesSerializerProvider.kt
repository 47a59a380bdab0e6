/*
 * Supplies ConsentGetModel's LimitOfUsages EnumSerializer when invoked as a no-argument function
 * returning a KSerializer.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.KSerializer

internal object LimitOfUsagesSerializerProvider : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = ConsentGetModel.LimitOfUsages.EnumSerializer
}
