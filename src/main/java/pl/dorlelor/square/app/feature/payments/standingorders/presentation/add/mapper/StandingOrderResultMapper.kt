/*
 * Turns the saved-transfer response of a newly added standing order into the result screen model
 * of the authorization flow. map picks a builder by the response's requiredAction. Executed and
 * awaiting-verification results are marked as success and share the Verify/Finish3 buttons from
 * buildActions. A fraud rejection is an error with Acknowledge and Reload buttons. Every builder
 * appends the recipient status widget from TransferStatusItemMapper, which listOfNotNull drops
 * when that mapper returns null, and the order name held by the instance goes into the executed
 * and verification texts.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultNavigationItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultError
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.app.feature.history.TransferResult
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrdersConfig
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations
import pl.dorlelor.square.lib.translations.Translations.StandingOrderTranslations
import pl.dorlelor.square.lib.translations.Translations.TransferTranslations

/**
 * Holds only the add action, which is read for its orderName. The mapper has no other state, so
 * one instance can map any number of responses for that order.
 */
class StandingOrderResultMapper(
    private val operationType: FeatureAction.OrderAction.Add
) {
    /** The same mapper for the authorization result's StandingOrderAction.Add, which carries the same order name. */
    constructor(action: FeatureAction.StandingOrderAction.Add) : this(FeatureAction.OrderAction.Add(action.orderName))

    /**
     * Statuses other than the three handled ones are not mapped from the response at all; they
     * return whatever StandingOrdersConfig.buildScreen() gives.
     */
    fun map(input: TransferSavedResponse): ProcessResultModel {
        return when (input.requiredAction) {
            TransferResult.Status.EXECUTED -> mapExecuted(input)
            TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION -> mapAwaitingVerification(input)
            TransferResult.Status.REJECTED_BECAUSE_OF_FRAUD -> mapRejectedByFraud(input)
            else -> StandingOrdersConfig.buildScreen()
        }
    }

    /**
     * Success screen: a fixed executed title as the message, then the composed status text and, if
     * present, the recipient widget, in that order.
     */
    private fun mapExecuted(response: TransferSavedResponse): ProcessResultModel = ProcessResultModel(
        result = ProcessResultSuccess,
        message = StandingOrderTranslations.add().executed().title(),
        info = listOfNotNull(
            mapStatusItem(response),
            TransferStatusItemMapper.toStatusItem(response),
        ),
        destinationButtons = buildActions(),
    )

    /**
     * Builds one rich text from three segments in fixed order: the item line filled with the order
     * name, the amount label of response.amount, and the executed subtitle. The combined text
     * keeps the test tag of the item line, not of the amount or the subtitle.
     */
    private fun mapStatusItem(response: TransferSavedResponse): ProcessResultTextItem {
        val message = StandingOrderTranslations.add().executed().item(operationType.orderName)
        val parts = buildList {
            add(message.content)
            add(MoneyOptionsMapper.toLabel(response.amount).content)
            add(StandingOrderTranslations.add().executed().subtitle().content)
        }
        return ProcessResultTextItem(
            // pojedynczy fragment trafia bez opakowania w kompozyt
            message = RichText(if (parts.size == 1) parts[0] else RichText.Segment.Combined(parts), message.translation)
        )
    }

    /**
     * A pending fraud verification still reports ProcessResultSuccess. The message joins the title
     * with the order name, the amount label and the footer, keeping the title's test tag. Info
     * lists the verification title, a call item that dials the contact number from the transfer
     * translations, an orange icon with the verification icon text, and the optional recipient
     * widget.
     */
    private fun mapAwaitingVerification(response: TransferSavedResponse): ProcessResultModel {
        val title = StandingOrderTranslations.add().verification().title(operationType.orderName)
        val parts = buildList {
            add(title.content)
            add(MoneyOptionsMapper.toLabel(response.amount).content)
            add(StandingOrderTranslations.add().verification().footer().content)
        }
        return ProcessResultModel(
            result = ProcessResultSuccess,
            // pojedynczy fragment trafia bez opakowania w kompozyt
            message = RichText(if (parts.size == 1) parts[0] else RichText.Segment.Combined(parts), title.translation),
            info = listOfNotNull(
                ProcessResultTextItem(TransferTranslations.rejected().verificationTitle()),
                ProcessResultNavigationItem(
                    ProcessResultNavigationMessage(
                        text = StandingOrderTranslations.call().label(),
                        destination = ProcessResultDestination.ProcessResultEntityDestination(
                            CallAction.DialPhoneNumber(TransferTranslations.rejected().contact().phoneNumber())
                        )
                    )
                ),
                ProcessResultWidgetItem(
                    model = IconStyle.OrangeIcon(StandingOrderTranslations.add().verification().iconText())
                ),
                TransferStatusItemMapper.toStatusItem(response),
            ),
            destinationButtons = buildActions(),
        )
    }

    /**
     * Fraud rejection is the only error result here. Its message is the rejected-amount text built
     * around the amount label, and its buttons lead to Acknowledge and Reload instead of the
     * Verify/Finish3 pair.
     */
    private fun mapRejectedByFraud(response: TransferSavedResponse): ProcessResultModel = ProcessResultModel(
        result = ProcessResultError,
        message = TransferTranslations.rejected().amountMessage(MoneyOptionsMapper.toLabel(response.amount)),
        info = listOfNotNull(
            ProcessResultTextItem(TransferTranslations.rejected().title()),
            TransferStatusItemMapper.toStatusItem(response),
        ),
        destinationButtons = listOf(
            ProcessResultNavigationMessage(
                AuthorizationTranslations.actions().acknowledge(),
                ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Acknowledge)
            ),
            ProcessResultNavigationMessage(
                AuthorizationTranslations.actions().reload(),
                ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload)
            ),
        ),
    )

    /**
     * Builds a new list on each call: the primary label maps to AuthorizationAction2.Verify and
     * the secondary label to AuthorizationAction2.Finish3, in that order.
     */
    private fun buildActions(): List<ProcessResultNavigationMessage> = listOf(
        ProcessResultNavigationMessage(
            StandingOrderTranslations.add().actions().primary(), ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Verify)
        ),
        ProcessResultNavigationMessage(
            StandingOrderTranslations.add().actions().secondary(), ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Finish3)
        ),
    )
}

/** A text's segment and its test tag, under the names this mapper joins the result parts by. */
private val RichText.content get() = segment
private val RichText.translation get() = testTag
