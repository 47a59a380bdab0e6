/*
 * Turns user interactions into picker actions and builds the picker's screen model asynchronously.
 * Picking a recipient reports it through onRecipientPicked before dismissing, and the announcement
 * buttons dismiss or show the infotip. Anything else goes to the shared unhandled-interaction
 * handler, with Proceed as the fallback. The model comes from SinglePickerStateBuilder, which is
 * fed by the awaited picker mode and by the defined recipients: those come from the mode when it
 * carries them and from the repository otherwise. Action presentation is delegated to
 * presentationRefresher.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.singlePicker

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementEntity
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class SinglePickerPresenter(
    private val excludedRecipients: List<Recipient>,
    private val recipientFilter: ActionType?,
    private val repository: RecipientRepository,
    private val pickerMode: suspend () -> RecipientPickerState,
    private val onRecipientPicked: (RecipientDetails) -> Unit,
    private val presentationRefresher: RefreshListener,
    private val customComparators: StringDistance
) : BasePresentation(), SingleRecipientPickerView, ActionPresentation by presentationRefresher {

    private val placeholderText = Translations.RecipientTranslations.recipientPicker.filterInputDescription

    override fun create(interaction: Placeholder) = when {
        interaction is RecipientDetails -> {
            onRecipientPicked(interaction)
            SinglePickerAction.Dismiss
        }

        // Dismisses without calling onRecipientPicked, unlike the RecipientDetails branch.
        interaction is AnnouncementEntity.MapButtonAction -> {
            SinglePickerAction.Dismiss
        }

        interaction is AnnouncementEntity.CloseButtonAction -> {
            SinglePickerAction.ShowInfotip
        }

        else -> {
            // The interaction goes to InteractionUtils.handleUnhandledInteraction, which is given
            // FallbackActionProvider; that provider yields Proceed.
            InteractionUtils.handleUnhandledInteraction(interaction, FallbackActionProvider)
        }
    }

    override fun getItems() = placeholderText

    /**
     * The mode is awaited first because it decides where the defined recipients come from: the
     * phone picker state carries its own details, and any other mode queries the repository with
     * recipientFilter, which may be null. Each run of this task builds a new builder, and with it
     * new search subscriptions on lifecycle.scopeProvider.
     */
    override fun getTitle() = GuardedTask {
        val mode = pickerMode()
        val details = if (mode is RecipientPickerState.PhoneRecipientsPicker) {
            mode.definedRecipientsDetails
        } else {
            repository.getDefinedRecipients(recipientFilter)
        }
        SinglePickerStateBuilder(
            scopeProvider = lifecycle.scopeProvider,
            mode = mode,
            customComparators = customComparators,
            allDefinedRecipients = details,
            excludedRecipients = excludedRecipients
        ).model
    }
}
