/*
 * Builds the two screens shown when the interest-rate increase authorization finishes, each as a
 * ProcessResultModel with a result type, a translated title, one text item and two navigation
 * buttons. mapSuccess and mapFailure are the entry points and hand off to buildForm and
 * buildDefaultForm. The object keeps no state, so these calls can come in any order and as often
 * as needed. Both screens end with a button that emits AuthorizationAction2.Reload. Only the first
 * button differs: success opens the given account's product, failure opens the product list.
 */
package pl.dorlelor.square.app.feature.account.presentation.saving.increaseInterest

import pl.dorlelor.square.app.feature.account.domain.AccountDetails
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper2
import pl.dorlelor.square.lib.translations.Translations

/** The result screens under the name the authorization result mapper calls them by. */
typealias IncreaseInterestResultMapper = IncreaseInterestAuthorizationFactory

/**
 * Stateless singleton. Through the typealias above, IncreaseInterestResultMapper names this same
 * object, so members added here are reachable under both names.
 */
object IncreaseInterestAuthorizationFactory {
    /** The success screen for the operation's account and new interest: [buildForm]. */
    fun mapSuccess(account: AccountDetails, interest: String): ProcessResultModel = buildForm(interest, account)

    /** The failure screen: [buildDefaultForm]. */
    fun mapFailure(): ProcessResultModel = buildDefaultForm()

    /**
     * Takes no input, so every call yields an equal error screen. Its first navigation entry leads
     * to ShowProductList and its second to Reload.
     */
    fun buildDefaultForm(): ProcessResultModel {
        return ProcessResultModel.create(
            ProcessResultModel.ProcessResultType.ProcessResultError,
            title = Translations.InterestRateIncreaseTranslations.result().failure().title(),
            content = listOf(
                ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                    Translations.InterestRateIncreaseTranslations.result().failure().info()
                )
            ),
            navigation = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    title = Translations.InterestRateIncreaseTranslations.result().failure().productListButton(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.ProductAction.ShowProductList
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    title = Translations.InterestRateIncreaseTranslations.result().success().closeButton(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Reload
                    )
                ),
            ),
        )
    }

    /**
     * interest arrives as a raw string and is passed through PercentageMapper2.formatText before
     * it goes into the success message. account travels inside ShowProduct, so the first button
     * targets exactly the account the operation used.
     */
    fun buildForm(interest: String, account: AccountDetails): ProcessResultModel {
        return ProcessResultModel.create(
            ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = Translations.InterestRateIncreaseTranslations.result().success().title(),
            content = listOf(
                ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                    Translations.InterestRateIncreaseTranslations.result().success().message(with(PercentageMapper2) { interest.formatText() })
                )
            ),
            navigation = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    title = Translations.InterestRateIncreaseTranslations.result().success().productButton(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.ProductAction.ShowProduct(account)
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    title = Translations.InterestRateIncreaseTranslations.result().success().closeButton(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Reload
                    )
                ),
            ),
        )
    }
}
