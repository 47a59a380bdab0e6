/*
 * Defines the closed set of user actions the benefits details screen emits. The view model turns
 * each one into a route, so adding a subclass requires a new branch in its exhaustive when.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.promotions.PromotionDetails

sealed class DetailsAction : ActionItem {
    class VoucherRewardAction(
        val voucherEditionRewards: PromotionDetails.VoucherEditionRewards,
        val reward: PromotionDetails.VoucherEditionRewards.Reward,
    ) : DetailsAction()

    class AvailableEditionAction(val promotion: PromotionDetails.AvailableEdition) : DetailsAction()
    class UriAction(val uriPath: String) : DetailsAction()
    class CodeAction(val code: String) : DetailsAction()

    object LoadingAction : DetailsAction()
    object RetryAction : DetailsAction()
}
