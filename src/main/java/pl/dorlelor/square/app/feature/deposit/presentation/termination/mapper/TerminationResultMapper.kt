/*
 * Maps the outcome of a deposit termination to the process-result screen model: mapFailure builds
 * the error screen and mapSuccess the success screen. Both only read the result data and
 * translation texts, keep no state and can be called in any order.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.termination.mapper

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositTerminationResultData
import pl.dorlelor.square.lib.translations.Translations

object TerminationResultMapper {

    /**
     * The error title names the deposit through resultData.depositName, and the description is one
     * fixed text. Navigation offers Back first, then Help; unlike the success screen, there is no
     * Reload entry.
     */
    fun mapFailure(resultData: AdditionalDepositTerminationResultData): ProcessResultModel =
        ProcessResultModel.create(
            processResultType = ProcessResultModel.ProcessResultType.ProcessResultError,
            title = Translations.DepositTranslations.terminationResult().title(resultData.depositName),
            description = listOf(
                Translations.DepositTranslations.terminationResult().description()
            ),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.processResult().back(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.Back
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.processResult().help(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        AuthorizationAction2.ShowHelp
                    )
                )
            )
        )

    /**
     * The title comes from the termination texts, not from the termination-result texts that the
     * failure title uses. The description is chosen by isExternalAccount: true gives the
     * external-transfer text and false the internal one.
     */
    fun mapSuccess(resultData: AdditionalDepositTerminationResultData): ProcessResultModel =
        ProcessResultModel.create(
            processResultType = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = Translations.DepositTranslations.termination().resultTitle(),
            description = if (resultData.isExternalAccount) {
                // backAccount is passed through AccountNumberFormatter before it is put into the
                // text, so the raw number is never shown.
                listOf(
                    Translations.DepositTranslations.termination().externalTransferDescription(
                        backAccount = AccountNumberFormatter.format(resultData.backAccount)
                    )
                )
            } else {
                // The same formatted account as the external branch; only the wording of the text
                // differs.
                listOf(
                    Translations.DepositTranslations.termination().internalTransferDescription(
                        backAccount = AccountNumberFormatter.format(resultData.backAccount)
                    )
                )
            },
            navigationMessages = buildDefaultButtons()
        )

    /**
     * Help comes before Reload. This list serves as mapSuccess's navigation.
     */
    private fun buildDefaultButtons() =
        listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                text = Translations.AuthorizationTranslations.processResult().help(),
                destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.ShowHelp
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                text = Translations.AuthorizationTranslations.processResult().reload(),
                destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.Reload
                )
            )
        )
}
