/*
 * Enumerates what a settings screen can ask for. Most cases carry the presentation of the screen
 * to open next; NoAction carries nothing, DisplayPopupAction carries a dialog, and ForwardAction
 * carries a message state that it exposes as a ViewPresentation. Edit actions form a nested sealed
 * group, so an exhaustive when over SettingsAction covers them either as EditAction or through
 * both subcases. The companion offers constructor-like functions for only five of the cases.
 */
package pl.dorlelor.square.app.feature.vas.settings

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditFormScreen
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.HighwaySettingsEditScreen
import pl.dorlelor.square.app.feature.parking.presentation.settings.SettingsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketSettingsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.settings.status.TicketStatusScreen
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsView

sealed class SettingsAction : CommonMarker {
    object NoAction : SettingsAction()
    /**
     * Activate and change-account both wrap an AgreementPresenter, so only the case type tells
     * them apart.
     */
    data class ActivateAction(val presentation: AgreementPresenter) : SettingsAction()
    data class ChangeAccountAction(val presentation: AgreementPresenter) : SettingsAction()
    data class ChangeParkingServiceStatusAction(val presentation: SettingsScreen) : SettingsAction()
    data class ChangeTicketServiceStatusAction(val presentation: TicketStatusScreen) : SettingsAction()
    data class InvoiceSettingsAction(val presentation: TicketSettingsScreen) : SettingsAction()
    data class ComplaintsAction(val presentation: VasComplaintsView) : SettingsAction()
    data class DisplayPopupAction(val model: DialogPresentation) : SettingsAction()

    /**
     * A plain class rather than a data class: two instances compare by identity even when they
     * hold the same message state. The data cases, by contrast, compare by their payload.
     */
    class ForwardAction(val action: MessageState) : SettingsAction(), ViewPresentation {
        override fun getMessageState() = action
    }

    /**
     * Sealed, so a when over EditAction needs exactly these two branches.
     */
    sealed class EditAction : SettingsAction() {
        data class EditStatusAction(val presentation: HighwaySettingsEditFormScreen) :
            EditAction()

        data class EditAccountAction(val presentation: HighwaySettingsEditScreen) :
            EditAction()
    }

    /** The cases under the short names the parking settings presentation builds them by. */
    companion object {
        /**
         * Each returns the matching data case unchanged. Cases without a function here are built
         * through their constructors.
         */
        fun Activate(presentation: AgreementPresenter) = ActivateAction(presentation)
        fun ChangeAccount(presentation: AgreementPresenter) = ChangeAccountAction(presentation)
        fun ChangeParkingServiceStatus(presentation: SettingsScreen) = ChangeParkingServiceStatusAction(presentation)
        fun Complaints(presentation: VasComplaintsView) = ComplaintsAction(presentation)
        fun DisplayPopup(model: DialogPresentation) = DisplayPopupAction(model)
    }
}
