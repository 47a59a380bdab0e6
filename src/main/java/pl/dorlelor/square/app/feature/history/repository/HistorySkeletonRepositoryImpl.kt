/*
 * Builds a TransfersSkeleton from a single skeleton request on the session client, turning raw
 * type strings into enums through HistoryMappers and passing the other fields through.
 */
package pl.dorlelor.square.app.feature.history.repository

import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.network.client.ApiClient2

internal class HistorySkeletonRepositoryImpl(
        private val sessionClient: ApiClient2,
): HistoryCacheRepository {

    override suspend fun clearCache(): TransfersSkeleton {
        val response = sessionClient.simpleApi.getTransfersSkeleton()
        // mapNotNull drops strings that match no enum value, so an unknown payment type yields no
        // Payment, while "E-MAIL_TRANSFER" becomes EMAIL_TRANSFER through the category lookup's
        // special case; requiredAction is unwrapped with getOrNull and may be null.
        return TransfersSkeleton(
                payments   = response.payments.mapNotNull(HistoryMappers::parseHistoryType).map { TransfersSkeleton.Payment(it) },
                otherPayments = response.otherPayments.mapNotNull(HistoryMappers::parseTransactionType).map { TransfersSkeleton.Item(it) },
                requiredAction = response.requiredAction.getOrNull(),
                instantOnboardingList = response.instantOnboardingList,
        )
    }
}
