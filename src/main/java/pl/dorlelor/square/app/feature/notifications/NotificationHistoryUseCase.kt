package pl.dorlelor.square.app.feature.notifications

import pl.dorlelor.square.app.common.domain.Paginator
import pl.dorlelor.square.app.common.eventbus.ConnectedEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse
import pl.dorlelor.square.app.feature.notifications.repository.NotificationHistoryRepository

class NotificationHistoryUseCase(
    private val group: NotificationHistoryRequest.Group,
    private val repository: NotificationHistoryRepository,
    private val eventEmitUseCase: EventPublishUseCase
) : PaginatedUseCase<NotificationHistoryResponse>(
    pageSize = 10,
) {
    override suspend fun loadPage(paginator: Paginator): NotificationHistoryResponse {
        val request = NotificationHistoryRequest(group, paginator)
        return repository.getHistory(request).also {
            eventEmitUseCase.publish(ConnectedEvent)
        }
    }
}
