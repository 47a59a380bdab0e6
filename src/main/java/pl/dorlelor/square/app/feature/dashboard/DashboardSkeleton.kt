/*
 * Models the dashboard layout decoded with kotlinx.serialization: the listed product groups, a
 * default group and optional onboarding data. Absent keys take the constructor defaults.
 */
package pl.dorlelor.square.app.feature.dashboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.feature.onboarding.OnboardingRequiredAction
import pl.dorlelor.square.lib.serialization.ResilientListSerializer
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class DashboardSkeleton(
    @Serializable(with = ResilientListSerializer::class)
    @SerialName("functionalities")
    val items: List<Item>,
    @SerialName("default_product_group")
    val default: Item = Item.UNKNOWN,
    @SerialName("required_action")
    val requiredAction: OnboardingRequiredAction? = null,
    @SerialName("instant_onboarding")
    val instantOnboarding: InstantOnboardingItem? = null
) {
    @Serializable(with = Item.ItemSerializer::class)
    enum class Item {
        ACCOUNTS,
        DEPOSITS,
        CREDITS,
        CARDS,
        INSURANCES,

        UNKNOWN;

        /**
         * Receives all Item constants, UNKNOWN included, and UNKNOWN again as a separate argument.
         */
        object ItemSerializer : StringEnumSerializer<Item>(
            values(),
            UNKNOWN
        )
    }
}
