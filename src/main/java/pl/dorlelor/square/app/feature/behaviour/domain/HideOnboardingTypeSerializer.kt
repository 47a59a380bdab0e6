/*
 * Supplies a kotlinx.serialization serializer for the HideOnboarding Type enum as a no-argument
 * function object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package pl.dorlelor.square.app.feature.behaviour.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

internal object HideOnboardingTypeSerializer :
    () -> KSerializer<UserBehaviour.EventParameters.HideOnboarding.Type> {
    /**
     * The serial name is a literal string, so renaming or moving the enum leaves it unchanged.
     */
    override fun invoke(): KSerializer<UserBehaviour.EventParameters.HideOnboarding.Type> =
        createSimpleEnumSerializer("pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour.EventParameters.HideOnboarding.Type", UserBehaviour.EventParameters.HideOnboarding.Type.values())
}
