/*
 * Result of createEditor: Ready holds the creation screen, Empty means none was built.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.recreate

import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen

sealed class RecreateState {
    class Ready(val presentation: DepositCreateScreen) : RecreateState()
    object Empty : RecreateState()
}
