package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SinglePickerPresenter
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView

/**
 * Captures the picker inputs so the refresher can be supplied later; the two callbacks stay
 * untyped and are passed on unchanged.
 */
internal class SinglePickerPresentationFactory(
    private val items: List<*>,
    private val actionType: ActionType,
    private val appComponent: AppComponent,
    private val onRecipientPicked: Function1<*, *>,
    private val customComparators: Function1<*, *>,
) : Function1<ViewModelRefresher, SingleRecipientPickerView> {
    fun createSinglePickerPresentation(refresher: ViewModelRefresher): SingleRecipientPickerView {
        // The repository and the session scope's anonymous flag are looked up on each call, not
        // captured at construction.
        return SinglePickerPresenter(
            items = items, actionType = actionType, repository = appComponent.repositories.z(),
            onRecipientPicked = onRecipientPicked, customComparators = customComparators,
            refresher = refresher, isAnonymousUser = AppComponent.getSessionScope(appComponent).o().C().r(),
        )
    }

    override fun invoke(p1: ViewModelRefresher): SingleRecipientPickerView = createSinglePickerPresentation(refresher = p1)
}
