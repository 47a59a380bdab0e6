/*
 * Declares factory methods that build the transfer tab views, the main transfer view and a
 * single-recipient picker. Most parameters default to null or empty values, so callers can ask for
 * a view without a presenter or onboarding item. The interface holds no state; each method only
 * returns its view type.
 */
package pl.dorlelor.square.app.common.presentation.factory

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.InstantOnboardingItem
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferContract
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferView
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferPresenter
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView

interface TransferPresentationFactory {
    /**
     * The prepaid, own and phone variants share the same shape: an optional presenter and an
     * optional InstantOnboardingItem.
     */
    fun createPrepaidTransferTabPresentation(
        presenter: PrepaidTransferPresenter? = null,
        item: InstantOnboardingItem? = null,
    ): PrepaidTransferView

    fun createOwnTransferTabPresentation(
        presenter: OwnTransferPresenter? = null,
        item: InstantOnboardingItem? = null,
    ): OwnTransferView

    /**
     * onRecipientSelected is the only parameter here without a default, so every caller must pass
     * it; it receives the main transfer presenter rather than recipient details.
     */
    fun createDomesticTransferTabPresentation(
        presenter: DomesticTransferContract? = null,
        onRecipientSelected: (TransferMainPresenter) -> Unit,
        stateHolder: StateHolder<*>? = null,
        item: InstantOnboardingItem? = null,
    ): DomesticTransferView

    fun createPhoneTransferPresentation(
        presenter: PhoneTransferPresenter? = null,
        item: InstantOnboardingItem? = null,
    ): PhoneTransferView

    fun createTransferPresentation(
        presenter: TransferMainPresenter? = null,
    ): TransferMainView

    /**
     * With all defaults, the picker gets no items, no action type and a selection callback that
     * does nothing; its suspend action returns RecipientPickerState.DisabledPicker.
     */
    fun createRecipientPicker(
        items: List<Any?> = emptyList(),
        actionType: ActionType? = null,
        onRecipientSelected: (RecipientDetails) -> Unit = {},
        onSuspendAction: suspend () -> RecipientPickerState = { RecipientPickerState.DisabledPicker },
    ): SingleRecipientPickerView
}
