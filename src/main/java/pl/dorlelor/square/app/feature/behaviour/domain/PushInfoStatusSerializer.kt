/*
 * Supplies a kotlinx.serialization serializer for the PushInfo Status enum as a no-argument
 * function object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.dorlelor.square.app.feature.behaviour.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object PushInfoStatusSerializer :
    () -> KSerializer<UserBehaviour.EventParameters.PushInfo.Status> {
    /**
     * Nothing is cached here, so every invocation rebuilds the serializer from values().
     */
    override fun invoke(): KSerializer<UserBehaviour.EventParameters.PushInfo.Status> =
        createSimpleEnumSerializer("pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.EventParameters.PushInfo.Status", UserBehaviour.EventParameters.PushInfo.Status.values())
}
