/*
 * Supplies a single paginated use case, left raw, to its callers.
 */
package pl.dorlelor.square.app.feature.highways.usecase;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;

public interface HighwaysUseCaseProvider {

    PaginatedUseCase getUseCase();
}
