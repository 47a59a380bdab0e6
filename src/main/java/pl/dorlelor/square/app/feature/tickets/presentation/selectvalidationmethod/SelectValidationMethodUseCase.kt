package pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.user.settings.repository.TicketsSettingsRepository

class SelectValidationMethodUseCase(
    private val userSettingsRepository: TicketsSettingsRepository
) : NoArgUseCase<Boolean> {

    /**
     * Returns `true` if the validation method drawer has already been shown.
     * Otherwise marks it as shown and returns `false`.
     */
    override suspend operator fun invoke(): Boolean {
        return if (userSettingsRepository.isValidationMethodDrawerShown()) {
            true
        } else {
            // The flag is set before returning false, so only this first call reports the drawer
            // as not yet shown.
            userSettingsRepository.markValidationMethodDrawerShown()
            false
        }
    }
}
