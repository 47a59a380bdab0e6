/*
 * Presents the defined-recipients screen. Running the emptyText task loads the defined recipients
 * from the repository, stores them, and returns the coordinator's state for that data. Actions on
 * a chosen recipient then build the next presentation through the app component: the recipient's
 * details, a transfer of the kind matching its type, or the add screen. The task must have run
 * before createDetails, since that reads the stored details.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.defined

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class DefinedRecipientsPresenter(
    private val repo: RecipientRepository,
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val presentationRefresher: RefreshListener,
) : BasePresentation(),
    DefinedRecipientsView,
    ActionPresentation {

    /**
     * Set only inside the emptyText task, so reading it before the task has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var definedRecipientsDetails: DefinedRecipientsDetails

    override val title: RichText = Translations.RecipientTranslations.add.getTitle()

    var recipients = listOf<Recipient>()

    /**
     * Each read builds a new task, and each run fetches from the repository again and creates a
     * fresh coordinator, so no state from an earlier run is reused.
     */
    override val emptyText: GuardedTask
        get() = GuardedTask {
            this@DefinedRecipientsPresenter.definedRecipientsDetails =
                repo.getDefinedRecipients()
            this@DefinedRecipientsPresenter.recipients =
                this@DefinedRecipientsPresenter.definedRecipientsDetails.definedRecipients

            DefinedRecipientsCoordinator(
                lifecycle.scopeProvider,
                definedRecipientsDetails,
            ).state
        }

    /**
     * The entity must be a Recipient.Details or the cast throws ClassCastException. The details
     * presentation gets the whole stored list together with the chosen recipient.
     */
    override fun createDetails(entity: Placeholder) =
        (entity as Recipient.Details).let {
            presentationFactory.get().createRecipientDetailsPresentation(
                provider = definedRecipientsDetails.definedRecipients,
                entityId = entity as Recipient,
            )
        }

    override fun getDomainResult() =
        presentationRefresher.domainResult

    /**
     * Example: a recipient of type TAX_OFFICE is wrapped in TaxTransferData and handed to
     * createTransfersMain.
     */
    override fun createTransfer(entity: Placeholder) =
        mapToTransferType(entity as Recipient).let {
            presentationFactory.get().createTransfersMain(it)
        }

    override fun createAddScreen() =
        presentationFactory.get().newRecipientAddPresenter()

    /**
     * The when is an expression with no else branch, so a new Recipient.Type value stops this
     * compiling until it gets its own case.
     */
    private fun mapToTransferType(recipient: Recipient): TransferMainPresenter =
        when (recipient.type) {
            Recipient.Type.DOMESTIC ->
                DomesticTransferEntryModel(recipient)

            Recipient.Type.TAX_OFFICE ->
                TaxTransferData(recipient)

            Recipient.Type.FOREIGN ->
                ForeignTransferDraft(recipient)
        }
}
