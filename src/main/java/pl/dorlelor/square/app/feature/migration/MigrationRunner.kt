/*
 * Runs the migration check and, in either migrating mode, deletes the selected login's mobile
 * profile through the given repository; other modes return without doing anything.
 */
package pl.dorlelor.square.app.feature.migration

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.activation.migration.MigrationMode
import pl.dorlelor.square.app.feature.user.mobile.repository.MobileProfileRepository

class MigrationRunner(
    private val checkMigrationUseCase: NoArgUseCase<MigrationMode>
) {

    suspend fun migrate(
        selectedLogin: String,
        mobileProfileRepository: MobileProfileRepository
    ) {
        when (checkMigrationUseCase.execute()) {
            MigrationMode.MIGRATE_DEFAULT_PROFILE,
            MigrationMode.CHOOSE_PROFILE -> {
                val migrationResult = mobileProfileRepository.deleteMobileProfile(selectedLogin)
                // Throws IllegalStateException unless deletion returns CompletedResult, so callers
                // see a failed deletion as an exception.
                check(value = migrationResult is ConfirmationResult.CompletedResult) { "Check failed." }
            }

            else -> return
        }
    }
}
