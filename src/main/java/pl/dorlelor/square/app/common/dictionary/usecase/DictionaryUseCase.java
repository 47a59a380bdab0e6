/*
 * Loads one dictionary entry by key as a paginated use case.
 */
package pl.dorlelor.square.app.common.dictionary.usecase;

import pl.dorlelor.square.app.common.presentation.usecase.PaginatedUseCase;

public interface DictionaryUseCase {
    PaginatedUseCase loadEntry(String key);
}
