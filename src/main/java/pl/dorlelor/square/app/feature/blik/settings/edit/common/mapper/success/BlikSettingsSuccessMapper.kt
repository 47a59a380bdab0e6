/*
 * Builds the success results for the BLIK settings edit flow. Every result is a
 * ProcessResultSuccess with a title, optional info items and the same two actions from
 * defaultActions. The public functions differ only in which translations fill the title and info.
 * createServiceResult derives its keys from the service status, and createDocumentResult alone
 * goes through createCustomResult to pass typed result items.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.success

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.toTitleItem
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.TranslationGroups.BlikTranslations
import pl.dorlelor.square.lib.translations.blik.BlikSettingsEditTranslations

object BlikSettingsSuccessMapper {

    /**
     * As an object property this list is built once, on the object's first access, and shared by
     * every result, so its labels are the translations read at that moment. Unblock comes before
     * reject.
     */
    private val defaultActions = listOf(
        ProcessResultModel.ProcessResultNavigationMessage(
            text = BlikTranslations.settings().successActions().unblock(),
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                AuthorizationAction2.TransferRequestAction.Unblock
            )
        ),
        ProcessResultModel.ProcessResultNavigationMessage(
            text = BlikTranslations.settings().successActions().reject(),
            destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                AuthorizationAction2.TransferRequestAction.Reject
            )
        )
    )

    /**
     * Takes ready-made ProcessResultItems, so callers can mix plain text items and title items.
     */
    private fun createCustomResult(title: RichText, list: List<ProcessResultModel.ProcessResultItem>) =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = title,
            infoItems = list,
            actionItems = defaultActions
        )

    /**
     * Takes plain RichText lines; with the default empty list the result shows only the title, as
     * in createFallbackResult.
     */
    private fun buildResult(title: RichText, list: List<RichText> = emptyList()): ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = title,
            infoItems = list,
            actionItems = defaultActions,
        )

    fun createServiceResult(input: BlikDetailsResponse.ServiceStatus): ProcessResultModel {
        // The keys embed the enum name: ServiceStatus.ACTIVE gives "success_message_ACTIVE" for
        // the title and "success_info_ACTIVE" for the single info line.
        val messageKey = "success_message_${input.name}"
        val message = BlikTranslations.settings().incomingRequests()
            .let { BlikSettingsEditTranslations.IncomingRequests.text(it, messageKey) }
        val infoKey = "success_info_${input.name}"
        val info = BlikTranslations.settings().incomingRequests()
            .let { BlikSettingsEditTranslations.IncomingRequests.text(it, infoKey) }
        return buildResult(message, listOf(info))
    }

    fun createFallbackResult(): ProcessResultModel =
        buildResult(
            title = BlikTranslations.settings().paymentConfirmation().successTitle()
        )

    fun createInfoResult(): ProcessResultModel =
        buildResult(
            title = BlikTranslations.common().successResult().title(),
            list = listOf(
                BlikTranslations.common().successResult().info()
            )
        )

    /**
     * The description goes in as a text item and the note through toTitleItem, in that order.
     */
    fun createDocumentResult(): ProcessResultModel =
        createCustomResult(
            title = BlikTranslations.settings().documentResult().title(),
            list = listOf(
                ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                    text = BlikTranslations.settings().documentResult().description(),
                ),
                toTitleItem(text = BlikTranslations.settings().documentResult().note())
            ),
        )

    /**
     * Returns a ProcessResultSuccess built from the related-account success title and info, with
     * the same default actions.
     */
    fun createErrorResult(): ProcessResultModel =
        buildResult(
            title = BlikTranslations.settings().relatedAccount().successTitle(),
            list = listOf(
                BlikTranslations.settings().relatedAccount().successInfo()
            ),
        )
}
