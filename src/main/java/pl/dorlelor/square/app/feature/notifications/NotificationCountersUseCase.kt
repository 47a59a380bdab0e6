package pl.dorlelor.square.app.feature.notifications

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.notifications.domain.Counters
import pl.dorlelor.square.app.feature.notifications.repository.NotificationHistoryRepository

class NotificationCountersUseCase(
    private val notificationsRepository: NotificationHistoryRepository,
) : NoArgUseCase<Counters?> {
    override suspend fun execute(): Counters? {
        return try {
            notificationsRepository.getUnreadCount()
        } catch (e: Throwable) {
            SquareLogger.error(e)

            null
        }
    }
}
