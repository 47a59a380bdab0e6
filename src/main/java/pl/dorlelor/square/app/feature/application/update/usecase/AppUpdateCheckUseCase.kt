/*
 * Starts a config fetch on the update repository inside the given coroutine scope and returns at
 * once, so a caller of get never waits for the fetch or sees its result.
 */
package pl.dorlelor.square.app.feature.application.update.usecase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.feature.application.update.repository.UpdateRepository

class AppUpdateCheckUseCase(
    private val optionalAppUpdateRepository: UpdateRepository,
    private val scope: CoroutineScope
) : SupplierUseCase<Unit> {

    override fun get() {
        scope.launch {
            optionalAppUpdateRepository.fetchConfig()
        }
    }
}
