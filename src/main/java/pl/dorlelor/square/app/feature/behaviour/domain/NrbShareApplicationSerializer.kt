/*
 * Supplies a kotlinx.serialization serializer for the NrbShare Application enum as a no-argument
 * function object that returns it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.dorlelor.square.app.feature.behaviour.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object NrbShareApplicationSerializer :
    () -> KSerializer<UserBehaviour.EventParameters.NrbShare.Application> {
    /**
     * Each call builds a new serializer from the enum's fully qualified name and all of its
     * constants.
     */
    override fun invoke(): KSerializer<UserBehaviour.EventParameters.NrbShare.Application> =
        createSimpleEnumSerializer("pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.EventParameters.NrbShare.Application", UserBehaviour.EventParameters.NrbShare.Application.values())
}
