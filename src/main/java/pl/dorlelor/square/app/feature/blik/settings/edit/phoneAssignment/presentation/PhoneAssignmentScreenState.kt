/*
 * Holds the phone assignment screen's mode, which is either idle or editing with a chosen alias
 * action, and builds the edit mode from a service status.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation

import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse

class PhoneAssignmentScreenState(
    val mode: ScreenMode
) {
    sealed class ScreenMode {
        object Idle : ScreenMode()
        data class EditAction(val action: AliasAction) : ScreenMode() {
            /**
             * Replaces the data class default, so logs show EditPhoneAssignment(action=...)
             * instead of the class name.
             */
            override fun toString(): String {
                return "EditPhoneAssignment(action=$action)"
            }
        }
    }

    companion object {
        /**
         * ACTIVE maps to UNREGISTER; every other status, including any added later, maps to
         * REGISTER.
         */
        fun fromServiceStatus(p2pStatus: BlikDetailsResponse.ServiceStatus): PhoneAssignmentScreenState {
            return PhoneAssignmentScreenState(
                mode = ScreenMode.EditAction(
                    if (p2pStatus == BlikDetailsResponse.ServiceStatus.ACTIVE) {
                        AliasAction.UNREGISTER
                    } else {
                        AliasAction.REGISTER
                    }
                )
            )
        }
    }
}
