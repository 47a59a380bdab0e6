/*
 * Builds the result screens shown after a deposit renewal edit: one error screen and one success
 * screen. Both pick their texts by whether the deposit is renewable and treat a null renewable
 * flag like false. Both end with a list of two navigation buttons, the second being the default
 * authorization state.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDefaults
import pl.dorlelor.square.app.feature.authorization.presentation.base.Destinations.Product.ProductType
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.edit.DepositEditFactory
import pl.dorlelor.square.lib.translations.Translations

object RenewalOptionsFactory {
    /**
     * Error variant: the title names the renewal direction, but the single list item is the same
     * generic error message either way. For example, renewable = null gives the renewalDisabled
     * error title.
     */
    fun buildOptionsScreen(depositDetails: DepositDetails): ProcessResultModel {
        val useCase = if (depositDetails.renewable == true) {
            Translations.DepositTranslations.renewalResult().renewalEnabled().errorTitle()
        } else {
            Translations.DepositTranslations.renewalResult().renewalDisabled().errorTitle()
        }

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultError,
            useCase = useCase,
            listItems = buildList {
                add(Translations.DepositTranslations.renewalResult().errorMessage())
            },
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    buttonText = Translations.AuthorizationTranslations.processResult().backToProduct(),
                    destination = ProcessResultEntityDestination(
                        product = ProductType.DEPOSIT
                    )
                ),
                AuthorizationDefaults.createDefaultState()
            )
        )
    }

    /**
     * Success variant: both the title and the single message follow renewable, so true yields the
     * renewalEnabled pair and false or null yields the renewalDisabled pair.
     */
    fun buildOptionsScreenAlt(depositDetails: DepositDetails): ProcessResultModel {
        val useCase = if (depositDetails.renewable == true) {
            Translations.DepositTranslations.renewalResult().renewalEnabled().successTitle()
        } else {
            Translations.DepositTranslations.renewalResult().renewalDisabled().successTitle()
        }

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            useCase = useCase,
            listItems = buildList {
                if (depositDetails.renewable == true) {
                    add(Translations.DepositTranslations.renewalResult().renewalEnabled().successMessage())
                } else {
                    add(Translations.DepositTranslations.renewalResult().renewalDisabled().successMessage())
                }
            },
            destinationButtons = listOf(
                DepositEditFactory.createDefaultState(),
                AuthorizationDefaults.createDefaultState()
            )
        )
    }
}
