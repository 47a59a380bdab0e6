/*
 * Supplies a kotlinx.serialization serializer for the MarketingMessage Status enum through the
 * library's internal factory, which is reachable only because of the file-level suppression.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.dorlelor.square.app.feature.behaviour.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object MarketingMessageStatusSerializer :
    () -> KSerializer<UserBehaviour.EventParameters.MarketingMessage.Status> {
    /**
     * Every constant from values() is registered, in declaration order.
     */
    override fun invoke(): KSerializer<UserBehaviour.EventParameters.MarketingMessage.Status> =
        createSimpleEnumSerializer("pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.EventParameters.MarketingMessage.Status", UserBehaviour.EventParameters.MarketingMessage.Status.values())
}
