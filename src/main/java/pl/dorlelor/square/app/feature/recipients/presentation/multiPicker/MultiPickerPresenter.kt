/*
 * Builds the multi-recipient picker screen and turns its events into results. Its load task reads
 * the contacts permission state and fetches the recipients state from skeleton. It flags that
 * state as enabled only when the permission is granted, then builds a MultiPickerForm and returns
 * the form's picker content. Confirm hands the form's picked phones to onRecipientsPicked, and the
 * map and close buttons proceed or dismiss. The form sits in a lateinit field, so confirm works
 * only after the load task has run.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.domain.stateHolderOf
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.handleUnknown
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.announcement.presentation.AnnouncementEntity
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.MultiPickerForm
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.PickerMapper
import pl.dorlelor.square.app.widget.Placeholder

class MultiPickerPresenter(
    private val params: ModeParams,
    private val skeleton: suspend () -> RecipientsState,
    private val onRecipientsPicked: (List<PhoneRecipient>) -> Unit,
    private val permissionService: AppPermissionObserver,
    private val presentationRefresher: RefreshListener,
    private val customComparators: StringDistance,
) : BasePresentation(), ActionHandler, ActionPresentation {

    /**
     * Assigned only inside loadTask. A confirm dispatched before the first load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var form: MultiPickerForm

    /**
     * Built once from the mode params and passed to every form the load task creates.
     */
    override val initialState = stateHolderOf(PickerMapper.createInitialModel(params = params))

    override fun getDomainResult() =
        presentationRefresher.domainResult

    /**
     * Entities that are neither picker events nor the two announcement buttons go through
     * handleUnknown, which falls back to Skip.
     */
    override fun handle(entity: Placeholder): PickerResult = when (entity) {
        is PickerEvent -> entity.dispatch()
        is AnnouncementEntity.MapButtonAction -> PickerResult.Proceed
        is AnnouncementEntity.CloseButtonAction -> PickerResult.Dismiss
        else -> handleUnknown(entity) { PickerResult.Skip }
    }

    /**
     * Each read of this property creates a new GuardedTask. Each run builds a fresh form and
     * replaces the stored one, so confirm reads the latest load.
     */
    override val loadTask
        get() = GuardedTask {
            // The contacts permission is requested before the recipients are loaded
            val contactsGranted = permissionService.fetchRequestState(AppPermission.PHONE_CONTACTS) == true
            // A null or false permission state disables the recipients state, because only an
            // exact true counts as granted.
            val newForm = MultiPickerForm(lifecycle, params, skeleton().also { it.isEnabled = contactsGranted }, initialState, customComparators)
            form = newForm
            newForm.picker
        }

    private fun PickerEvent.dispatch(): PickerResult = when (this) {
        PickerEvent.ConfirmEvent -> {
            // The picks are reported before Proceed is returned, so the callback sees the
            // selection at the moment of confirm.
            onRecipientsPicked(form.recipients)
            PickerResult.Proceed
        }
    }
}

/** The phones of the form's picked entries and its picker content, under the names the presenter reads. */
private val MultiPickerForm.recipients get() = getRecipients().map(PhoneSelection.PhoneEntry::phone)
private val MultiPickerForm.picker get() = getPicker()
