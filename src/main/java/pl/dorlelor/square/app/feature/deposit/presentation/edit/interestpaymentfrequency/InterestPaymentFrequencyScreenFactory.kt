/*
 * Builds the two result screens for an interest payment frequency change, both through
 * ProcessResultModel.create. The error screen shows one error info line, a retry button that
 * navigates to AuthorizationAction2.ItemAction.Open2, and the default authorization state. The
 * success screen's info line depends on the deposit's payment mode, and it carries the deposit
 * edit and authorization default states.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDefaults
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.edit.DepositEditFactory
import pl.dorlelor.square.lib.translations.Translations

object InterestPaymentFrequencyScreenFactory {

    /**
     * Despite its name, this builds the error result; its children are the retry button, followed
     * by the default authorization state.
     */
    fun createFrequencyScreen(): ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            title = Translations.DepositTranslations.authorization.interestPaymentFrequency.errorMessage(),
            description = buildList {
                add(Translations.DepositTranslations.authorization.errorInfoMessage())
            },
            children = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.AuthorizationTranslations.general.getRetryButton(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.ItemAction.Open2
                    )
                ),
                AuthorizationDefaults.createDefaultState(),
            )
        )
    /**
     * Builds the success result from the deposit passed in, so the info line shows that deposit's
     * mode and day.
     */
    fun createEditScreen(depositDetails: DepositDetails): ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = Translations.DepositTranslations.authorization.interestPaymentFrequency.successMessage(),
            description = buildList {
                // The last-day-of-month mode uses a message with no day; any other mode uses the
                // fixed-day message.
                if (depositDetails.interestPayments == DepositDetails.InterestPayments.LAST_DAY_OF_MONTH) {
                    add(Translations.DepositTranslations.authorization.interestPaymentFrequency.infoMessageMonthLastDay())
                } else {
                    // The day is passed as text, so a day of 15 is inserted as "15".
                    add(Translations.DepositTranslations.authorization.interestPaymentFrequency.infoMessageFixedDay(depositDetails.interestPaymentsDay.toString()))
                }
            },
            children = listOf(
                DepositEditFactory.createDefaultState(),
                AuthorizationDefaults.createDefaultState()
            )
        )
}
