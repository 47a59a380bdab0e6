/*
 * Outcome of a migration step: either a guarded task to go to next, or finished.
 */
package pl.dorlelor.square.app.feature.migration

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class MigrationStep : CommonMarker {
    class Destination(val destination: GuardedTask) : MigrationStep()
    object Finished : MigrationStep()
}
