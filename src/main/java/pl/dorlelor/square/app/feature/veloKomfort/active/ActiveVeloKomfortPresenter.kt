/*
 * Presents the active VeloKomfort screen: a fixed title, content loaded from the repository, an
 * optional transaction history, and the mapping of row taps to actions. getContent fetches the
 * details once, stores a history presenter built from the installment details, and then maps the
 * response through ActiveContentMapper. getHistory reads that stored presenter, so it returns null
 * until a getContent run has loaded installment details. toState turns the payment button into a
 * scheduled-history action, and an account row into a copy followed by a confirmation message.
 */
package pl.dorlelor.square.app.feature.veloKomfort.active

import pl.dorlelor.square.app.action.AccountActions
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryPresenter
import pl.dorlelor.square.app.feature.payments.transfers.usecase.transaction.history.HistoryFilter
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.veloKomfort.repository.VeloKomfortRepository
import pl.dorlelor.square.app.widget.InteractionEntity
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class ActiveVeloKomfortPresenter(
    private val veloKomfortRepository: VeloKomfortRepository,
    val offerRepository: ProposalHubRepository,
    val dateTimeProvider: DateTimeProvider,
    private val transactionHistoryUseCase: ParamSuspendUseCase<HistoryFilter, *>,
    val presentationFactory: AppComponent,
    private val copyAccountNumberAction: AccountActions
) : BasePresentation(), VeloKomfortActiveView {

    /**
     * Read once when the presenter is built, not on each getHeader call.
     */
    private val headerState =
        Translations.VeloKomfortTranslations.activeScreen().title()

    /**
     * Reassigned on every getContent run, including back to null when the response has no
     * installment details. getHistory returns whatever this field holds at the time.
     */
    var historyPresentation: HistoryPresenter? = null

    override fun getHeader() = headerState

    /**
     * If fetch throws, historyPresentation keeps its previous value, because the assignment below
     * is never reached.
     */
    override fun getContent() = GuardedTask {
        val response = veloKomfortRepository.fetch()

        // History is only shown when the response carries installment details
        historyPresentation = response.installmentDetails
            ?.let { details ->
                TransactionHistoryPresenter(
                    dateTimeProvider,
                    transactionHistoryUseCase,
                    HistoryFilter.forInstallment(details),
                    TransactionHistoryRequest.Filters(
                        listOf(details)
                    ),
                    Translations.VeloKomfortTranslations.activeScreen()
                        .history()
                        .header(),
                    offerRepository,
                    presentationFactory
                )
            }

        // As the block's last expression, this is the task's result: the header, details and
        // optional chart sections.
        ActiveContentMapper(response).build()
    }

    override fun getHistory() = historyPresentation

    /**
     * EmptyEntity is the payment button's id, so tapping it yields the scheduled history
     * presentation created by the factory.
     */
    override fun toState(entity: InteractionEntity): ActiveAction = when (entity) {
        is ActiveEntity.EmptyEntity -> ActiveAction.HistoryAction(presentationFactory.createScheduledHistoryPresentation())
        is ActiveEntity.AccountEntity -> {
            // The copy call's return value is discarded; let only makes the confirmation message
            // come after the copy.
            copyAccountNumberAction.onAccountNumberSelected(entity.accountNumber).let {
                ActiveAction.ActionWrapper(MessageState.Text(Translations.general().clipboard().accountNumberCopied()))
            }
        }

        else -> handleUnhandledInteraction(entity) {
            // Entities of any other type go to handleUnhandledInteraction, and its block yields
            // CloseAction.
            ActiveAction.CloseAction
        }
    }
}
