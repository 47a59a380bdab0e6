/*
 * Defines the closed set of events the proposal hub presentation emits: run a guarded task, show a
 * dialog, place a phone call, open a file path, close, or open an external, deposit-creation or
 * increase-interest screen. Being sealed, a when over HubEvent covers every case without an else.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest.IncreaseInterestView
import pl.dorlelor.square.app.feature.communication.CommunicationText
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.widget.FilePath

sealed class HubEvent : CommonMarker {

    /**
     * These are plain classes, not data classes, so two events with equal payloads are still
     * unequal; only the same instance compares equal.
     */
    class TaskEvent(val task: GuardedTask) : HubEvent()

    class DialogEvent(val dialog: DialogPresentation) : HubEvent()

    /**
     * Exposes phoneNumber as the CommunicationText text, so this event can be passed wherever that
     * type is expected.
     */
    class PhoneCallEvent(val phoneNumber: String) : HubEvent(), CommunicationText {
        override fun getText(): String = phoneNumber
    }

    class WebEvent(val webModel: FilePath) : HubEvent()

    object CloseEvent : HubEvent()

    class ExternalEvent(val presentation: ExternalScreen) : HubEvent()

    class DepositCreateEvent(val presentation: DepositCreateScreen) : HubEvent()

    class IncreaseInterestEvent(val presentation: IncreaseInterestView) : HubEvent()
}
