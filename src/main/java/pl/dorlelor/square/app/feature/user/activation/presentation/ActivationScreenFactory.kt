/*
 * Declares one factory call that builds an ActivationViewState2 from the app's update details and
 * an optional quick action.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation

import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.NewCustomerProduct
import pl.dorlelor.square.app.feature.application.update.domain.UpdateType
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel

/**
 * The quick action type, update URL and product list may be null; the update type and
 * functionalities may not.
 */
interface ActivationScreenFactory {

    /**
     * updatedInfoStartItem holds the new-customer products of the app info.
     */
    fun createActivationView(quickActionType: QuickActionModel.QuickActionType?, updateType: UpdateType, updateUrl: String?, updatedInfoStartItem: List<NewCustomerProduct>?, includeMotds: AppInfoResponse.Functionalities): ActivationViewState2
}
