package pl.dorlelor.square.app.common.domain.usecase.factory;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFiltersRequest;

/**
 * Factory for messages use cases.
 */
public interface MessagesUseCaseFactory {
    /**
     * Creates a paged use case for loading messages with the given filters.
     */
    PaginatedUseCase create(
            String sender,
            String recipient,
            MessagesFiltersRequest filters
    );
}
