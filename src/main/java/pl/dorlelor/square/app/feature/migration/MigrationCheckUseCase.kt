/*
 * Picks the migration mode from how many profiles clearProfile returns. A null or empty list means
 * nothing to do, one profile means migrate it directly, and more than one means the user must
 * choose.
 */
package pl.dorlelor.square.app.feature.migration

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.activation.migration.MigrationMode
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource

class MigrationCheckUseCase(
    private val mobileProfileRepository: MobileProfileDataSource,
) : NoArgUseCase<MigrationMode> {

    override suspend fun execute(): MigrationMode {
        val profiles = mobileProfileRepository.clearProfile()

        return when {
            profiles.isNullOrEmpty() -> MigrationMode.NO_OPERATION
            (profiles.count() > 1) -> MigrationMode.CHOOSE_PROFILE
            else -> MigrationMode.MIGRATE_DEFAULT_PROFILE
        }
    }
}
