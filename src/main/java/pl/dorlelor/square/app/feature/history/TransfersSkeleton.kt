/*
 * Groups transfer entries: Payment items typed by TransferType, other Items typed by
 * TransferScheduleType, an optional RequiredAction and an untyped, nullable onboarding list.
 */
package pl.dorlelor.square.app.feature.history

import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction

data class TransfersSkeleton(
    val payments: List<Payment>,
    val otherPayments: List<Item>,
    val requiredAction: RequiredAction?,
    val instantOnboardingList: List<Any>?,
) {
    data class Item(
        val type: TransferScheduleType,
    )

    data class Payment(
        val type: TransferType,
    )

    enum class TransferScheduleType {
        FUTURE_TRANSFERS,
        STANDING_ORDER,
        TRANSFER_SERIES,
    }
}
