/*
 * Turns a finished parking summary response into a success result screen model. The summary's
 * required action picks the main button's target: a recognised blockade opens the profile
 * blockade, and otherwise the compact flag chooses between the Sort and Export history actions.
 * Info rows follow a fixed order (title, plate, start, stop, end, price), and each field that is
 * null is left out. In compact mode the plate is never masked and a second button opens the
 * history details for the same summary.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatHourMinuteSecond
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.maskMiddle
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultValueItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.HistoryAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.HistoryAction.HistoryDetails
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2.ProfileBlockade
import pl.dorlelor.square.app.feature.parking.domain.ParkingParkingSummaryResponse
import pl.dorlelor.square.app.feature.user.blockade.BlockadeReason
import pl.dorlelor.square.app.widget.AccountNumberModel
import kotlinx.datetime.Instant
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no state; every result is built only from the two arguments passed to map.
 */
internal object ParkingSummaryMapper {

    /**
     * Only three required actions have a blockade reason; any other value, including a null
     * action, gives null, and map then falls back to a history action.
     */
    private fun ParkingParkingSummaryResponse.RequiredAction?.mapRequiredAction(): BlockadeReason? {
        return when (this) {
            ParkingParkingSummaryResponse.RequiredAction.SHOW_FRAUD_BLOCKADE -> {
                BlockadeReason.FRAUD_BLOCKDADE
            }
            ParkingParkingSummaryResponse.RequiredAction.SHOW_AML_LEVEL3_BLOCKADE -> {
                BlockadeReason.ANTI_MONEY_LAUNDERING_LEVEL_3
            }
            ParkingParkingSummaryResponse.RequiredAction.SHOW_CANAL_DISABLED -> {
                BlockadeReason.MOBILE_BANKING_CHANNEL_LOCKED
            }
            else -> null
        }
    }

    /**
     * The compact flag changes three things: the fallback action (Sort or Export), whether the
     * plate can be masked, and whether a history button is added.
     */
    fun map(compact: Boolean, summary: ParkingParkingSummaryResponse): ProcessResultModel {
        // For example, SHOW_AML_LEVEL3_BLOCKADE gives
        // ProfileBlockade(ANTI_MONEY_LAUNDERING_LEVEL_3), while a null action with compact = true
        // gives HistoryAction.Sort. The upcast makes the blockade side of the elvis operator the
        // same type as the history actions.
        val action = summary.requiredAction.mapRequiredAction()
            ?.let { blockade -> ProfileBlockade(blockade) as AuthorizationAction2 }
            ?: if (compact) {
                HistoryAction.Sort
            } else {
                HistoryAction.Export
            }

        // A shorter name for the parking translations; every label and button text below comes
        // from its processResult().resultTexts() group.
        val parkingTranslations = Translations.ParkingTranslations
        val message = parkingTranslations.processResult().resultTexts().message()
        // The list starts with just the title text item. With no vehicle, times or price, the
        // screen shows only that title.
        val infoItems: MutableList<ProcessResultModel.ProcessResultItem> = mutableListOf(
            ProcessResultTextItem(parkingTranslations.processResult().resultTexts().title())
        )
        // A row is added only when both vehicle and licensePlate are non-null.
        summary.vehicle?.licensePlate?.let { license ->
            infoItems.add(
                ProcessResultValueItem(
                    AccountNumberModel(
                        title = parkingTranslations.processResult().resultTexts().summaryLabels().licensePlate(),
                        accountNumber = if (compact.not()) {
                            // The plate's middle is masked only outside compact mode and only for
                            // a vehicle with an id. For example, compact = false with vehicleId =
                            // null shows the plate in full.
                            if (summary.vehicle?.vehicleId != null) {
                                license.maskMiddle().toRichText()
                            } else {
                                license.toRichText()
                            }
                        } else {
                            license.toRichText()
                        }
                    )
                )
            )
        }
        // Start and stop show only the time of day, down to seconds.
        summary.startTime?.let { startTime ->
            infoItems.add(
                ProcessResultValueItem(
                    AccountNumberModel(
                        title = parkingTranslations.processResult().resultTexts().summaryLabels().startTime(),
                        accountNumber = formatHourMinuteSecond(startTime).toRichText()
                    )
                )
            )
        }
        summary.stopTime?.let { stopTime ->
            infoItems.add(
                ProcessResultValueItem(
                    AccountNumberModel(
                        title = parkingTranslations.processResult().resultTexts().summaryLabels().stopTime(),
                        accountNumber = formatHourMinuteSecond(stopTime).toRichText()
                    )
                )
            )
        }
        // End time is shown as a full date and time, unlike start and stop.
        summary.endTime?.let { endTime ->
            infoItems.add(
                ProcessResultValueItem(
                    AccountNumberModel(
                        title = parkingTranslations.processResult().resultTexts().summaryLabels().endTime(),
                        accountNumber = endTime.toDateTimeText().toRichText()
                    )
                )
            )
        }
        // MoneyOptionsMapper formats the price label.
        summary.finalPrice?.let { finalPrice ->
            infoItems.add(
                ProcessResultValueItem(
                    AccountNumberModel(
                        title = parkingTranslations.processResult().resultTexts().summaryLabels().price(),
                        accountNumber = MoneyOptionsMapper.toLabel(finalPrice)
                    )
                )
            )
        }

        // The action button always comes first and targets the action chosen above, either a
        // blockade or a history action.
        val navigationMessages = mutableListOf(
            ProcessResultNavigationMessage(
                title = parkingTranslations.processResult().resultTexts().actionButton(),
                destination = ProcessResultDestination.ProcessResultEntityDestination(
                    entity = action
                )
            )
        )
        // Only compact mode adds the history button. It carries the whole summary into
        // HistoryDetails.
        if (compact) {
            navigationMessages.add(
                ProcessResultNavigationMessage(
                    title = parkingTranslations.processResult().resultTexts().historyButton(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        entity = HistoryDetails(summary)
                    )
                )
            )
        }
        // toList() passes read-only copies of the mutable lists, so the model does not share them
        // with this method.
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            message = message,
            infoItems = infoItems.toList(),
            navigationMessage = navigationMessages.toList()
        )
    }
}

/** The time-of-day format (hours, minutes, seconds) in the call form the mapper uses. */
private fun formatHourMinuteSecond(instant: Instant): String = instant.formatHourMinuteSecond()
