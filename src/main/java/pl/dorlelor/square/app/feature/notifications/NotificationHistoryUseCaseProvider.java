/*
 * Creates a paginated use case that loads notification history responses, parameterised by the
 * request group passed to each call.
 */
package pl.dorlelor.square.app.feature.notifications;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryRequest;
import pl.dorlelor.square.app.feature.notifications.domain.NotificationHistoryResponse;

public interface NotificationHistoryUseCaseProvider {

    PaginatedUseCase<NotificationHistoryResponse> createUseCase(NotificationHistoryRequest.Group group);

}
