/*
 * Maps the saved-transfer response of a standing order to the authorization result screen without
 * any instance state. map routes EXECUTED to a success screen with a fixed title and subtitle. It
 * sends both the fraud-verification-pending and the fraud-rejected statuses to the same error
 * screen, and leaves every other status to StandingOrdersConfig.buildScreen(). Neither builder
 * reads the amount or an order name; they only pass the response on to TransferStatusItemMapper
 * for the optional recipient widget.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultNavigationItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultError
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.history.TransferResult
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrdersConfig
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations
import pl.dorlelor.square.lib.translations.Translations.StandingOrderTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

/**
 * Mapper danych dla poszczególnych wyników transakcji dla globalnego mechanizmu autoryzacji (confirmation, acknowledgement, etc.)
 */
object StandingOrderResultMapperV2 {

    /**
     * Metoda  - mapper [TransferSavedResponse] odpowiedzialny za tłumaczenie wyniku zapisu
     * na dane widoku wymagane do przekazania do warstwy widoku
     *
     * @param input [TransferSavedResponse] jako dane wejściowe do mappera
     */
    fun map(input: TransferSavedResponse): ProcessResultModel {
        // Dispatch is on requiredAction alone; nothing else in the response decides which screen
        // is built.
        return when (input.requiredAction) {
            TransferResult.Status.EXECUTED -> mapExecuted(input)
            TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION -> mapVerificationRequired(input)
            // A fraud rejection lands on the same builder as a pending verification, so both
            // statuses show an identical error screen with a call option.
            TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD -> mapVerificationRequired(input)
            else -> StandingOrdersConfig.buildScreen()
        }
    }

    /**
     * Metoda mapująca wynik operacji dla powodzenia transakcji
     */
    private fun mapExecuted(response: TransferSavedResponse): ProcessResultModel {
        // The subtitle is a separate text item rather than part of the message. The recipient
        // widget follows it only when TransferStatusItemMapper returns one, since listOfNotNull
        // drops a null.
        return ProcessResultModel(
            result = ProcessResultSuccess,
            message = StandingOrderTranslations.executed().details().title(),
            info = listOfNotNull(
                ProcessResultTextItem(StandingOrderTranslations.executed().details().subtitle()),
                TransferStatusItemMapper.toStatusItem(response),
            ),
            destinationButtons = buildActions()
        )
    }

    /**
     * Uzyskanie danych dla wyświetlenia w warstwie widoku, gdy operacja wymaga weryfikacji lub została odrzucona
     */
    private fun mapVerificationRequired(response: TransferSavedResponse): ProcessResultModel {
        // Always an error result, whichever of the two fraud statuses led here. Info holds the
        // rejected title, a call item that dials the contact number from the transfer
        // translations, and the optional recipient widget. The buttons lead to Acknowledge and
        // then Reload, not to the add-order actions.
        return ProcessResultModel(
            result = ProcessResultError,
            message = StandingOrderTranslations.rejected().reason().message(),
            info = listOfNotNull(
                ProcessResultTextItem(TransferTranslations.rejected().title()),
                ProcessResultNavigationItem(
                    ProcessResultNavigationMessage(
                        text = TransferTranslations.rejected().callLabel(),
                        destination = ProcessResultDestination.ProcessResultEntityDestination(
                            CallAction.DialPhoneNumber(TransferTranslations.rejected().contact().phoneNumber())
                        )
                    )
                ),
                TransferStatusItemMapper.toStatusItem(response),
            ),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    AuthorizationTranslations.actions().acknowledge(), ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Acknowledge)
                ),
                ProcessResultNavigationMessage(
                    AuthorizationTranslations.actions().reload(), ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload)
                ),
            )
        )
    }

    /**
     * The return type is inferred as a list of two navigation messages: primary goes to
     * AuthorizationAction2.Verify and secondary to AuthorizationAction2.Finish3. It is used only
     * by mapExecuted.
     */
    private fun buildActions() = listOf(
        ProcessResultNavigationMessage(
            StandingOrderTranslations.add().actions().primary(), ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Verify)
        ),
        ProcessResultNavigationMessage(
            StandingOrderTranslations.add().actions().secondary(), ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Finish3)
        ),
    )
}
