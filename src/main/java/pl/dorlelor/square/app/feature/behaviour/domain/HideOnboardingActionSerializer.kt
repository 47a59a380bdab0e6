/*
 * Supplies a kotlinx.serialization serializer for the HideOnboarding Action enum, using the
 * library's internal enum factory that the file-level suppression makes callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.dorlelor.square.app.feature.behaviour.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object HideOnboardingActionSerializer :
    () -> KSerializer<UserBehaviour.EventParameters.HideOnboarding.Action> {
    /**
     * Nothing is cached, so each invocation builds a fresh serializer.
     */
    override fun invoke(): KSerializer<UserBehaviour.EventParameters.HideOnboarding.Action> =
        createSimpleEnumSerializer("pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.EventParameters.HideOnboarding.Action", UserBehaviour.EventParameters.HideOnboarding.Action.values())
}
