package pl.dorlelor.square.app.feature.giftCards.buy.summary

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel

/**
 * The gift card purchase result under the name AuthorizationResultMapper calls it by; the email is
 * the one the buy summary authorizes with (FeatureAction.TextInput).
 */
object GiftCardSummaryMapper {

    fun map(email: String?): ProcessResultModel = GiftCardSummaryFactory.INSTANCE.buildSummary(email)
}
