/*
 * Supplies a kotlinx.serialization serializer for the ProductAdd Type enum, built by the library's
 * internal enum factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.dorlelor.square.app.feature.behaviour.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object ProductAddTypeSerializer :
    () -> KSerializer<UserBehaviour.EventParameters.ProductAdd.Type> {
    /**
     * The literal serial name must be edited by hand if the enum is renamed or moved.
     */
    override fun invoke(): KSerializer<UserBehaviour.EventParameters.ProductAdd.Type> =
        createSimpleEnumSerializer("pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.EventParameters.ProductAdd.Type", UserBehaviour.EventParameters.ProductAdd.Type.values())
}
