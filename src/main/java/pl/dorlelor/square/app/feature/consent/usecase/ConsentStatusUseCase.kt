/*
 * Takes no input and returns the repository's getConsents result, which callers see only as Any?.
 */
package pl.dorlelor.square.app.feature.consent.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository

class ConsentStatusUseCase(
    private val repository: ConsentRepository
) : NoArgUseCase<Any?> {
    override suspend operator fun invoke() =
        repository.getConsents()
}
