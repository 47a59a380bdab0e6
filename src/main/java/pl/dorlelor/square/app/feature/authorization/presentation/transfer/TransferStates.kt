/*
 * Builds the error result screens shown when a transfer authorization fails, each a
 * ProcessResultModel with a translated title, a one-item description list and navigation buttons.
 * Each public function hands off to a private builder of its own. A button pairs a translated
 * label with a destination wrapping an authorization action: pick a transfer type for a given
 * TransferType, refresh the transfer request, or reload. createState lets the caller replace the
 * default button list, while defaultState fixes everything, including the PREPAID_TRANSFER source.
 * No state is shared between the functions.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.AuthorizationTranslations
import pl.dorlelor.square.lib.translations.TransferTranslations

/**
 * Differs from createState in using defaultTitle rather than errorTitle and a fixed transfer
 * description instead of a caller-supplied one.
 */
fun defaultState(): ProcessResultModel =
    buildDefaultState()

/**
 * Options are whatever action returns (by default the source option and the secondary one), called
 * once per state; an empty list gives a state with no
 * options. The type is always ProcessResultError with the error title, and description becomes a
 * one-element list.
 */
fun createState(
    description: RichText,
    source: TransferType,
    action: () -> List<ProcessResultModel.ProcessResultNavigationMessage> = { listOf(optionForSource(source), secondaryOption()) }
): ProcessResultModel =
    buildState(description, source, action)

/**
 * Points to TransferRequestAction.Refresh; neither default button list includes it, so callers
 * reach it only by passing it through createState's action.
 */
fun defaultOption(): ProcessResultModel.ProcessResultNavigationMessage =
    buildDefaultOption()

/**
 * The only button here whose action comes from AuthorizationAction instead of
 * AuthorizationAction2.
 */
fun secondaryOption(): ProcessResultModel.ProcessResultNavigationMessage =
    buildSecondaryOption()

/**
 * The source is passed unchanged into TransferTypeAction, so optionForSource(PREPAID_TRANSFER)
 * gives the same label and action as the first button of defaultState.
 */
fun optionForSource(source: TransferType): ProcessResultModel.ProcessResultNavigationMessage =
    buildOptionForSource(source)

// Without explicit options, offers the transfer-type option for the source and the secondary option.
private fun buildState(
    description: RichText,
    source: TransferType,
    action: () -> List<ProcessResultModel.ProcessResultNavigationMessage> = {
        listOf(optionForSource(source), secondaryOption())
    }
): ProcessResultModel = ProcessResultModel.createWithInfoItems(
    result = ProcessResultModel.ProcessResultType.ProcessResultError,
    message = TransferTranslations.result().errorTitle(),
    info = listOf(description),
    destinationButtons = action()
)

private fun buildOptionForSource(source: TransferType) =
    ProcessResultModel.ProcessResultNavigationMessage(
        text = AuthorizationTranslations.transfer().transferTypeOption(),
        destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
            AuthorizationAction2.TransferTypeAction(source)
        )
    )

/**
 * The label comes from the common transfer actions rather than the authorization transfer
 * translations that the other buttons use.
 */
private fun buildDefaultOption() =
    ProcessResultModel.ProcessResultNavigationMessage(
        text = TransferTranslations.common().actions().refresh(),
        destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
            AuthorizationAction2.TransferRequestAction.Refresh
        )
    )

private fun buildSecondaryOption() =
    ProcessResultModel.ProcessResultNavigationMessage(
        text = AuthorizationTranslations.transfer().reloadOption(),
        destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
            AuthorizationAction.Reload
        )
    )

/**
 * Both buttons are written out inline rather than built with buildOptionForSource and
 * buildSecondaryOption, so edits to those builders must be repeated here for the buttons to stay
 * alike.
 */
private fun buildDefaultState() =
    ProcessResultModel.createWithInfoItems(
        result = ProcessResultModel.ProcessResultType.ProcessResultError,
        message = TransferTranslations.result().defaultTitle(),
        info = listOf(AuthorizationTranslations.transfer().description()),
        destinationButtons = listOf(
            ProcessResultModel.ProcessResultNavigationMessage(
                text = AuthorizationTranslations.transfer().transferTypeOption(),
                destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.TransferTypeAction(TransferType.PREPAID_TRANSFER)
                )
            ),
            ProcessResultModel.ProcessResultNavigationMessage(
                text = AuthorizationTranslations.transfer().reloadOption(),
                destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction.Reload
                )
            )

        )
    )
