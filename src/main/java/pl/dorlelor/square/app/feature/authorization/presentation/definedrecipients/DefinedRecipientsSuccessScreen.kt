/*
 * Builds the success and info result screens shown after a defined-recipient operation, optionally
 * offering to start a transfer to that recipient. Both public entry points go through buildScreen,
 * which adds a fixed info button and the button list from buildButtons. They differ only in the
 * extra actions: createSuccessScreen derives them from the recipient type through
 * createTransferPresentation and buildActions, while createInfoScreen passes none.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.definedrecipients

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object DefinedRecipientsSuccessScreen {

    private fun buildScreen(
        recipient: Recipient?,
        successMessage: RichText,
        successInfo: RichText,
        actions: List<ProcessResultNavigationMessage>?,
    ): ProcessResultModel {
        // The info button text is assembled from an icon, a spacer text part and the translated
        // label. The translated description is attached as the second argument of RichText.
        val infoButtonDescription = Translations.AuthorizationTranslations.common().infoButton().description()
        val infoButtonParts = buildList<RichText.Part> {
            add(RichText.Part.Icon.create(RichText.Part.Symbol.fromName("f500")))
            add(RichText.Part.Text("    "))
            add(Translations.AuthorizationTranslations.common().infoButton().label())
        }
        // A single part is used as it is, several parts are wrapped together
        val infoButtonText = RichText(
            if (infoButtonParts.size == 1) infoButtonParts[0] else RichText.Part.Composite(infoButtonParts),
            infoButtonDescription,
        )

        // On both the success and the info screens, the single info button leads to
        // ItemAction.Remove.
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = successMessage,
            infoItems = listOf(successInfo),
            infoButtons = listOf(
                ProcessResultNavigationMessage(
                    infoButtonText,
                    ProcessResultEntityDestination(AuthorizationAction2.ItemAction.Remove)
                )
            ),
            resultButtons = buildButtons(
                recipient = recipient,
                actions = actions,
            ),
        )
    }

    /**
     * Button order is fixed: add-new-recipient first, then any extra actions in their given order,
     * then reload last. A null recipient still gets the add button, with a null type passed to
     * AddNewRecipient, and null actions add nothing. For example, with a non-null recipient,
     * createSuccessScreen gives three buttons and createInfoScreen gives two.
     */
    private fun buildButtons(
        recipient: Recipient?,
        actions: List<ProcessResultNavigationMessage>?,
    ) = mutableListOf<ProcessResultNavigationMessage>().apply {
        add(
            ProcessResultNavigationMessage(
                Translations.RecipientTranslations.definedRecipients().addNewRecipientButton(),
                ProcessResultEntityDestination(
                    AuthorizationAction2.AddNewRecipient(
                        recipient?.type
                    )
                )
            )
        )
        actions?.let { addAll(it) }
        add(
            ProcessResultNavigationMessage(
                Translations.AuthorizationTranslations.common().reloadButton(),
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )
    }

    /**
     * Returns null for a null recipient. Otherwise each Recipient.Type maps to its own
     * TransferMainPresenter implementation built from the recipient. The when has no else branch,
     * so every type must be covered here.
     */
    private fun createTransferPresentation(recipient: Recipient?): TransferMainPresenter? = recipient?.let {
        when (it.type) {
            Recipient.Type.DOMESTIC -> DomesticTransferEntryModel(it)
            Recipient.Type.TAX_OFFICE -> TaxTransferData(it)
            Recipient.Type.FOREIGN -> ForeignTransferDraft(it)
        }
    }

    private fun buildActions(
        recipient: Recipient?,
    ): List<ProcessResultNavigationMessage> {
        val transferPresentation = createTransferPresentation(recipient = recipient)

        // listOfNotNull drops the null presentation, so a null recipient gives an empty list and
        // no start-transfer button.
        return listOfNotNull(
            transferPresentation?.let {
                ProcessResultNavigationMessage(
                    Translations.TransferTranslations.actions().startTransferButton(),
                    ProcessResultEntityDestination(
                        AuthorizationAction2.StartTransfer(it)
                    )
                )
            },
        )
    }

    /**
     * Unlike createInfoScreen, this adds the start-transfer action whenever the recipient is
     * non-null.
     */
    fun createSuccessScreen(
        recipient: Recipient?,
        successMessage: RichText,
        successInfo: RichText,
    ): ProcessResultModel = buildScreen(
        recipient = recipient,
        successMessage = successMessage,
        successInfo = successInfo,
        actions = buildActions(
            recipient = recipient,
        ),
    )

    fun createInfoScreen(
        recipient: Recipient?,
        successMessage: RichText,
        successInfo: RichText,
    ): ProcessResultModel = buildScreen(
        recipient = recipient,
        successMessage = successMessage,
        successInfo = successInfo,
        actions = null
    )
}
