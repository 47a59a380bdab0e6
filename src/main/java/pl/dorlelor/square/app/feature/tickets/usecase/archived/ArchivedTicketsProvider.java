/*
 * Supplies one PaginatedUseCase through a single getter for archived tickets.
 */
package pl.dorlelor.square.app.feature.tickets.usecase.archived;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;

public interface ArchivedTicketsProvider {
    PaginatedUseCase getArchivedTicketsUseCase();
}
