/*
 * Serializable transfers payload: two string lists, an optional required action, and a nullable
 * list of onboarding items.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction

/**
 * requiredAction falls back to Optional.Absent when its key is missing; instantOnboardingList has
 * no default, so under default Json settings its key must be present, though its value may be
 * null.
 */
@Serializable
data class GetTransfersSkeletonResponse(
    val payments: List<String>,
    @SerialName("other_payments")
    val otherPayments: List<String>,
    @SerialName("required_action")
    val requiredAction: Optional<RequiredAction> = Optional.Absent,
    @SerialName("instant_onboarding_list")
    val instantOnboardingList: List<InstantOnboardingItem>?,
)
