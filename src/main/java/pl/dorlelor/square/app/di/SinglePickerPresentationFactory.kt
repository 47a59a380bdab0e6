/*
 * Holds the inputs of a single-recipient picker and, once given a ViewModelRefresher, builds a
 * SinglePickerPresenter from them. It adds the recipients repository and the string-distance
 * comparators taken from appComponent. The items become the excluded recipients, and actionType,
 * which may be null, becomes the recipient filter. invoke only forwards to
 * createSinglePickerPresentation.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SinglePickerPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView

/**
 * Captures the picker inputs so the refresher can be supplied later; the two callbacks are passed
 * on unchanged.
 */
internal class SinglePickerPresentationFactory(
    private val items: List<*>,
    private val actionType: ActionType?,
    private val appComponent: AppComponent,
    private val onRecipientPicked: (RecipientDetails) -> Unit,
    private val pickerMode: suspend () -> RecipientPickerState,
) : Function1<ViewModelRefresher, SingleRecipientPickerView> {
    /**
     * The cast from List<*> to List<Recipient> is unchecked and only the list reference is
     * converted, so no element is inspected here. An element that is not a Recipient would fail
     * only where it is used as one.
     */
    @Suppress("UNCHECKED_CAST")
    fun createSinglePickerPresentation(refresher: ViewModelRefresher): SingleRecipientPickerView {
        // The repository and the string distance are looked up on each call, not captured at
        // construction.
        return SinglePickerPresenter(
            excludedRecipients = items as List<Recipient>, recipientFilter = actionType, repository = appComponent.repositories.recipientsLocalRepository,
            onRecipientPicked = onRecipientPicked, pickerMode = pickerMode, customComparators = appComponent.sessionScope.globalScope.systemDependencies.stringDistance(),
            presentationRefresher = refresher,
        )
    }

    override fun invoke(refresher: ViewModelRefresher): SingleRecipientPickerView = createSinglePickerPresentation(refresher = refresher)
}
