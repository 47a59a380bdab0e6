/*
 * Turns the server's answer to a saved transfer into the model of the result screen shown after
 * authorization. The presenter is built with the MakeTransfer action that started the flow.
 * mapToScreen reads that action's transfer type and result data, gets a TransferMainPresenter for
 * the type from TransferPresenterFactory, and picks one screen builder from the response's status.
 * Each builder assembles a ProcessResultModel from a title, info items, optional
 * permitted-operation actions and a row of navigation buttons, sharing the title, detail, button
 * and standing-order helpers. The private extensions at the end supply the hotline number, the
 * recipient text and the refresh label for phone transfers.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.lib.translations.result
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.toDisplayText
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultNavigationItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.app.feature.history.TransferResult.Status
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.StandingOrderFormMode
import pl.dorlelor.square.app.feature.payments.transfers.TransferParams
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferSummary
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds only the action that triggered the transfer and keeps no mutable state, so one instance
 * can map any number of responses for that transfer.
 */
class TransferResultPresenter(
    private val operationType: FeatureAction.MakeTransfer
) {
    /**
     * Builds every screen from three inputs: the response, the action's transfer type, and the
     * action's additional result data, which is handed to the builders as TransferParams.
     */
    fun mapToScreen(
        input: TransferSavedResponse
    ): ProcessResultModel {
        val transferType = operationType.transferType
        val additionalData = operationType.additionalResultData
        // TransferPresenterFactory is used as an object, with no instance created; the presenter
        // it returns for the type goes only to builders that offer a next-transfer button built
        // from it.
        val presenterFactory = TransferPresenterFactory
        val presenter = presenterFactory.createPresenter(transferType)

        // The when is used as an expression, so it must cover every Status value; a new status
        // will not compile until it has its own branch here.
        val screen = when (input.requiredAction) {
            Status.EXECUTED -> buildExecutedScreen(input, transferType, presenter, additionalData)
            Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION -> buildWaitingVerificationScreen(
                transferType,
                input,
                presenter,
                additionalData
            )

            Status.REJECTED_BECAUSE_OF_FRAUD -> buildFraudRejectedScreen(
                transferType,
                input,
                presenter,
                additionalData
            )

            // Both the rejected and the failed-to-basket screens need nothing from the response
            // and no presenter; their next-transfer button reopens the transfer type through
            // TransferTypeAction instead.
            Status.REJECTED -> buildRejectedScreen(transferType, additionalData)
            Status.ADDED_TO_BASKET -> buildAddedToBasketScreen(transferType, presenter)
            Status.FAILED_TO_ADD_TO_BASKET -> buildFailedToBasketScreen(transferType)
        }
        return screen
    }

    /**
     * A success screen whose title and detail line depend on the transfer type. The detail item is
     * dropped when buildDetailText returns null (SMS and BLIK), and the recipient widget is
     * dropped when the response has no recipientName, so info holds zero to two items.
     */
    private fun buildExecutedScreen(
        response: TransferSavedResponse,
        transferType: TransferType,
        presenter: TransferMainPresenter,
        params: TransferParams,
    ): ProcessResultModel {
        return ProcessResultModel.create(
            result = ProcessResultType.ProcessResultSuccess,
            message = buildTitleText(
                transferType = transferType,
                response = response,
                params = params
            ),
            info = listOfNotNull(
                buildDetailText(
                    transferType = transferType,
                    response = response,
                    params = params
                )?.let { ProcessResultTextItem(it) },
                response.recipientName?.let { name ->
                    ProcessResultWidgetItem(IconStyle.BrandIcon(Translations.Recipient.summary.format(name)))
                }
            ),
            action = buildPermittedItems(
                operations = response.permittedOperations,
                response = response,
                params = params
            ),
            destinationButtons = buildTypeItems(transferType, presenter)
        )
    }

    /**
     * An error screen for a transfer stopped by fraud checks. It shows the high-risk message with
     * the amount, a button that dials the hotline and the optional recipient widget, yet still
     * offers any permitted operations such as creating a standing order.
     */
    private fun buildFraudRejectedScreen(
        transferType: TransferType,
        response: TransferSavedResponse,
        presenter: TransferMainPresenter,
        params: TransferParams
    ): ProcessResultModel {
        val title = Translations.Payments.transfer.getFraudHighMessage(
            MoneyOptionsMapper.toLabel(response.amount)
        )

        // listOfNotNull can only drop the recipient widget; the info text and the hotline button
        // are never null, so they always appear, in that order.
        val contentItems = listOfNotNull(
            ProcessResultTextItem(
                Translations.Payments.transfer.fraudHighInfo
            ),
            ProcessResultNavigationItem(
                ProcessResultNavigationMessage(
                    Translations.Payments.transfer.callHotlineButtonTitle,
                    ProcessResultEntityDestination(
                        CallAction.DialPhoneNumber(
                            Translations.Payments.transfer.callHotlinePhone.phoneNumber
                        )
                    )
                )
            ),
            response.recipientName?.let { name ->
                ProcessResultWidgetItem(IconStyle.BrandIcon(Translations.Recipient.summary.format(name)))
            }
        )

        // First button starts another transfer of the same kind through the presenter; the second
        // reloads to the start.
        val menuItems = listOf(
            buildButtonItem(transferType = transferType, presenter),
            ProcessResultNavigationMessage(
                Translations.Common.actions.backToStart,
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )

        return ProcessResultModel.create(
            result = ProcessResultType.ProcessResultError,
            message = title,
            info = contentItems,
            action = buildPermittedItems(
                operations = response.permittedOperations,
                response = response,
                params = params
            ),
            destinationButtons = menuItems
        )
    }

    /**
     * An error screen with fixed texts. Only an own transfer whose params are an
     * OwnTransferSummary triggered as DEPOSIT_PAY_LATER gets the deposit-specific wording; every
     * other case gets the generic transfer error.
     */
    private fun buildRejectedScreen(
        transferType: TransferType,
        params: TransferParams
    ): ProcessResultModel {

        // Declared without values so that each branch of the if below assigns both exactly once;
        // Kotlin rejects any path that leaves one unassigned.
        val title: RichText
        val contentItems: List<RichText>

        // All three checks are needed: the is-check smart-casts params so transferTriggerType can
        // be read, and the type check keeps the deposit wording off other transfer types.
        if (transferType == TransferType.OWN_TRANSFER && params is OwnTransferSummary && params.transferTriggerType == OwnTransferOption.DEPOSIT_PAY_LATER) {
            title = Translations.Payments.transfer.failurePayDepositMessage
            contentItems = listOf(Translations.Payments.transfer.failurePayDepositInfo)
        } else {
            title = Translations.Payments.transfer.errorTransferMessage
            contentItems =
                listOf(Translations.Payments.transfer.transferError)
        }

        val items = listOf(
            ProcessResultNavigationMessage(
                Translations.Common.actions.nextTransfer,
                ProcessResultEntityDestination(AuthorizationAction2.TransferTypeAction(transferType))
            ),
            ProcessResultNavigationMessage(
                Translations.Common.actions.backToStart,
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )

        // createWithInfoItems takes plain RichText lines rather than ProcessResultItem values and
        // no action list, so this screen offers no permitted operations.
        return ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultError,
            message = title,
            info = contentItems,
            destinationButtons = items
        )
    }

    /**
     * A success screen with no info items. Its single action opens the basket, and its buttons
     * offer another transfer or a return to the start.
     */
    private fun buildAddedToBasketScreen(
        transferType: TransferType,
        presenter: TransferMainPresenter
    ): ProcessResultModel {

        val contentItems = emptyList<ProcessResultItem>()
        val navigationItems = listOf(
            ProcessResultNavigationMessage(
                Translations.Common.actions.goToBasket,
                ProcessResultEntityDestination(AuthorizationAction2.BasketAction.Open)
            )
        )
        val actionsItems = listOf(
            buildButtonItem(transferType, presenter),
            ProcessResultNavigationMessage(
                Translations.Common.actions.backToStart,
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )

        return ProcessResultModel.create(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.Basket.result.message,
            info = contentItems,
            action = navigationItems,
            destinationButtons = actionsItems,
        )
    }

    /**
     * Same two buttons as the rejected screen, but with the basket's title as message and an empty
     * info list.
     */
    private fun buildFailedToBasketScreen(
        transferType: TransferType
    ): ProcessResultModel {
        val items = listOf(
            ProcessResultNavigationMessage(
                Translations.Common.actions.nextTransfer,
                ProcessResultEntityDestination(AuthorizationAction2.TransferTypeAction(transferType))
            ),
            ProcessResultNavigationMessage(
                Translations.Common.actions.backToStart,
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )

        return ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultError,
            message = Translations.Basket.result.title,
            info = emptyList(),
            destinationButtons = items
        )
    }

    /**
     * Shown while the transfer awaits an extra fraud check. Compared with the fraud-rejected
     * screen, it uses the medium-risk texts and adds an orange widget asking the user to verify by
     * phone before the optional recipient widget.
     */
    private fun buildWaitingVerificationScreen(
        transferType: TransferType,
        response: TransferSavedResponse,
        presenter: TransferMainPresenter,
        params: TransferParams
    ): ProcessResultModel {

        val title = Translations.Payments.transfer.getFraudMidMessage(
            MoneyOptionsMapper.toLabel(response.amount)
        )

        val contentItems = listOfNotNull(
            ProcessResultTextItem(
                Translations.Payments.transfer.fraudMidInfo
            ),
            ProcessResultNavigationItem(
                ProcessResultNavigationMessage(
                    Translations.Payments.transfer.callHotlineButtonTitle,
                    ProcessResultEntityDestination(
                        CallAction.DialPhoneNumber(
                            Translations.Payments.transfer.callHotlinePhone.phoneNumber
                        )
                    )
                )
            ),
            ProcessResultWidgetItem(
                IconStyle.OrangeIcon(
                    Translations.Payments.transfer.fraudPhoneVerifyInfo
                )
            ),
            response.recipientName?.let { name ->
                ProcessResultWidgetItem(IconStyle.BrandIcon(Translations.Recipient.summary.format(name)))
            }
        )

        val menuItems = listOf(
            buildButtonItem(transferType = transferType, presenter),
            ProcessResultNavigationMessage(
                Translations.Common.actions.backToStart,
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )

        // Marked as success, unlike the fraud-rejected screen, and keeps both the permitted
        // operations and the same two buttons.
        return ProcessResultModel.create(
            result = ProcessResultType.ProcessResultSuccess,
            message = title,
            info = contentItems,
            action = buildPermittedItems(
                operations = response.permittedOperations,
                response = response,
                params = params
            ),
            destinationButtons = menuItems
        )
    }

    /**
     * Picks the headline for an executed transfer. For example, a PREPAID_TRANSFER puts the amount
     * label into the prepaid message, an OWN_TRANSFER triggered as DEPOSIT_PAY_LATER gets the
     * pay-deposit message, and a type not listed falls to the generic success message.
     */
    private fun buildTitleText(
        transferType: TransferType,
        response: TransferSavedResponse,
        params: TransferParams,
    ): RichText {
        return when (transferType) {
            TransferType.VAT_TRANSFER, TransferType.VAT_OWN_TRANSFER ->
                Translations.Payments.transfer.successTransferMessageForOwnVat

            TransferType.PREPAID_TRANSFER ->
                Translations.Payments.transfer.getSuccessPrepaidMessage(
                    MoneyOptionsMapper.toLabel(response.amount)
                )

            TransferType.OWN_TRANSFER ->
                if (params is OwnTransferSummary && params.transferTriggerType == OwnTransferOption.DEPOSIT_PAY_LATER) {
                    Translations.Payments.transfer.successPayDepositMessage
                } else {
                    Translations.Payments.transfer.successTransferMessage
                }

            // The phone number comes from params; when params carry none, an empty rich text is
            // passed in its place so the message can still be built.
            TransferType.SMS_TRANSFER, TransferType.BLIK_P2P ->
                Translations.Payments.transfer.getSuccessPhoneTransferMessage(params.phoneNumber?.toDisplayText() ?: "".toRichText())

            else -> Translations.Payments.transfer.successTransferMessage
        }
    }

    /**
     * Picks the second line for an executed transfer. Prepaid shows the amount and phone number, a
     * pay-later deposit shows its own info, SMS and BLIK show nothing, and every other case falls
     * back to buildAmountText.
     */
    private fun buildDetailText(
        transferType: TransferType,
        response: TransferSavedResponse,
        params: TransferParams,
    ): RichText? {
        return when (transferType) {
            TransferType.PREPAID_TRANSFER -> {
                Translations.Payments.transfer.getSuccessPrepaidInfo(
                    MoneyOptionsMapper.toLabel(response.amount),
                    params.phoneNumber?.toDisplayText() ?: "".toRichText()
                )
            }

            TransferType.OWN_TRANSFER -> {
                if (params is OwnTransferSummary && params.transferTriggerType == OwnTransferOption.DEPOSIT_PAY_LATER) {
                    Translations.Payments.transfer.successPayDepositInfo
                } else {
                    buildAmountText(response)
                }
            }

            TransferType.SMS_TRANSFER, TransferType.BLIK_P2P -> null
            else -> buildAmountText(response)
        }
    }

    /**
     * A response with a standingOrderId gets the scheduled wording, and one without gets the
     * completed wording; both carry the amount label.
     */
    private fun buildAmountText(response: TransferSavedResponse): RichText {
        return if (response.standingOrderId == null) {
            Translations.Payments.transfer.getSuccessTransferInfoTransferCompleted(
                MoneyOptionsMapper.toLabel(response.amount)
            )
        } else {
            Translations.Payments.transfer.getSuccessTransferInfoTransferScheduled(
                MoneyOptionsMapper.toLabel(response.amount)
            )
        }
    }

    /**
     * Both branches start with the next-transfer button. They differ only in the second button:
     * phone transfers get a refresh of the transfer request labelled by smsAndBlik, and all other
     * types return to the start.
     */
    private fun buildTypeItems(
        transferType: TransferType,
        presenter: TransferMainPresenter
    ): List<ProcessResultNavigationMessage> {
        return when (transferType) {
            TransferType.SMS_TRANSFER, TransferType.BLIK_P2P ->
                listOf(
                    buildButtonItem(transferType, presenter),
                    ProcessResultNavigationMessage(
                        Translations.Payments.smsAndBlik.item.text,
                        ProcessResultEntityDestination(
                            AuthorizationAction2.TransferRequestAction.Refresh
                        )
                    )
                )

            else ->
                listOf(
                    buildButtonItem(transferType, presenter),
                    ProcessResultNavigationMessage(
                        Translations.Common.actions.backToStart,
                        ProcessResultEntityDestination(AuthorizationAction2.Reload)
                    )
                )
        }
    }

    /**
     * Returns the label and destination as a pair, destructured below. Prepaid and the default
     * case both start a new transfer through the presenter with different labels. SMS and BLIK
     * instead route through GoToBlikPhoneTransferOrNextTransfer, wrapping the TransferParamsAction
     * built from the presenter.
     */
    private fun buildButtonItem(
        transferType: TransferType,
        presenter: TransferMainPresenter
    ): ProcessResultNavigationMessage {
        val destination = AuthorizationDestination.TransferParamsAction(presenter)
        val (title, destinationNavigate) = when (transferType) {
            TransferType.PREPAID_TRANSFER ->
                Translations.Payments.transfer.nextPrepaid to ProcessResultEntityDestination(
                    AuthorizationAction2.StartTransfer(presenter)
                )

            TransferType.SMS_TRANSFER, TransferType.BLIK_P2P ->
                Translations.Payments.transfer.nextPhoneTransfer to ProcessResultEntityDestination(
                    AuthorizationAction2.TransferRequestAction.GoToBlikPhoneTransferOrNextTransfer(
                        destination
                    )
                )

            else ->
                Translations.Payments.transfer.nextTransfer to ProcessResultEntityDestination(
                    AuthorizationAction2.StartTransfer(presenter)
                )
        }
        return ProcessResultNavigationMessage(title, destinationNavigate)
    }

    /**
     * Only STANDING_ORDER produces a button; mapNotNull drops every other ActionType, so an empty
     * or standing-order-free set gives an empty action list.
     */
    private fun buildPermittedItems(
        operations: PermittedOperations,
        response: TransferSavedResponse,
        params: TransferParams
    ): List<ProcessResultNavigationMessage> {
        return operations.mapNotNull { operation ->
            when (operation) {
                ActionType.STANDING_ORDER -> {
                    // Icon, spacing and label; a single segment is used directly, otherwise they are combined
                    val segments = buildList<RichText.Segment> {
                        // The icon is a badge segment wrapped in a colored segment, and the
                        // four-space plain segment after it separates the icon from the label.
                        add(RichText.Segment.Colored.create(RichText.Segment.Badge.create("f0ae")))
                        add(RichText.Segment.Plain("    "))
                        add(Translations.Payments.transfer.standingOrder.createFromTransfer)
                    }
                    ProcessResultNavigationMessage(
                        text = RichText(
                            if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
                            "no-tag"
                        ),
                        destination = ProcessResultEntityDestination(
                            AuthorizationAction2.StandingOrderAction(
                                buildStandingOrderAdd(response, params)
                            )
                        )
                    )
                }

                else -> null
            }
        }
    }

    /**
     * Delegates to StandingOrderMapper, which builds the add-form mode from the saved response and
     * the original params, so the standing order form opens prefilled from this transfer.
     */
    private fun buildStandingOrderAdd(
        response: TransferSavedResponse,
        params: TransferParams,
    ): StandingOrderFormMode {
        return StandingOrderMapper.toAddStateFromTransfer(response, params)
    }

    companion object
}

/** The hotline number to dial: the text of transfer.authorization call_hotline_phone. */
private val RichText.phoneNumber: String get() = text

/**
 * The recipient widget's text: the response carries recipient_name when the recipient was added to the defined ones
 * (is_recipient_added), so the text is recipient.authorization added_to_defined_recipients_info with that name.
 */
private fun pl.dorlelor.square.lib.translations.recipient.RecipientTranslations2.format(name: String): RichText =
    Translations.Recipient.authorization.getAddedToDefinedRecipientsInfo(name)

/**
 * The phone-transfer result's second button: it leads to TransferRequestAction.Refresh, so it carries the same label as
 * the other option that does (TransferStates' defaultOption), transfer.common actions refresh.
 */
private val Translations.PaymentsTranslations.smsAndBlik: PhoneTransferResultTexts get() = PhoneTransferResultTexts

/**
 * Exposes item.text for smsAndBlik. Each getter returns the same object, and text asks
 * TransferTranslations for the refresh action label on every read, so nothing is cached here.
 */
private object PhoneTransferResultTexts {
    val item: RefreshItem get() = RefreshItem

    object RefreshItem {
        val text: RichText get() = pl.dorlelor.square.lib.translations.TransferTranslations.common().actions().refresh()
    }
}
