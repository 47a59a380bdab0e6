/*
 * Runs the deposit create or extend screen: it turns screen events into actions and exposes two
 * guarded tasks that must run in order. The `title` task loads the offer skeleton, builds a
 * DepositCreatePresenter, keeps it in `interactor` and returns its creation form. The
 * `description` task then asks that interactor for the draft and wraps the deposit summary in a
 * summary result. Documents open a PDF reader, proposals open an external screen, and cancelling
 * is settled by the deposit source type.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.create

import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositCreateSummaryModel
import pl.dorlelor.square.app.feature.deposit.repository.DepositRepository
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.file.domain.FileRequest
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

internal class CreateDepositPresenter(
    private val initialParams: DepositCreateParams,
    private val skeletonUseCase: NoArgUseCase<DepositOffer>,
    private val depositRepository: DepositRepository,
    private val presentationFactory: AppComponent,
    private val dateTimeProvider: DateTimeProvider,
    private val presentationRefresher: RefreshListener,
    private val eventRepository: EventBus,
    private val currentContext: Context,
) : BasePresentation(), DepositCreateScreen, ActionPresentation {

    // Created once the skeleton has been loaded; required to build the summary.
    private var interactor: DepositCreatePresenter? = null

    /**
     * Chosen once, at construction: EXTEND gets the extend title, and every other source type gets
     * the create title.
     */
    private val pickerTitle: RichText = when (initialParams.sourceType) {
        DepositAction.EXTEND -> Translations.Texts.deposit().extend_deposit__title()
        else -> Translations.Texts.deposit().create_deposit__title()
    }

    /**
     * Only a DepositCreateEvent is mapped. Any other Placeholder goes to
     * handleUnhandledInteraction, and the lambda supplies Retry as its fallback action.
     */
    override fun openEditor(entity: Placeholder): DepositCreateAction {
        return when (entity) {
            is DepositCreateEvent -> mapEvent(entity)
            else -> handleUnhandledInteraction(entity) { DepositCreateAction.Retry }
        }
    }

    override fun getPicker(): RichText = pickerTitle

    /**
     * Each read returns a new task. Running it executes the skeleton use case again and replaces
     * `interactor`, so a later `description` builds its draft from the latest interactor.
     */
    override val title
        get() = GuardedTask(
            function = {
                val skeleton = skeletonUseCase.execute()
                DepositCreatePresenter(
                    initialParams,
                    skeleton,
                    depositRepository,
                    dateTimeProvider,
                    currentContext,
                    lifecycle,
                ).also { interactor = it }.getCreationFlow()
            },
        )

    /**
     * If the `title` task has not completed yet, `interactor` is null, and requireNotNull throws
     * IllegalArgumentException instead of building a summary.
     */
    override val description
        get() = GuardedTask(
            function = {
                val draft = requireNotNull(interactor).buildDepositDraft()
                SummaryPresentationResult.ExchangeResult(
                    presentation = CurrencyFlowResult.SummaryStateResult(
                        presentation = presentationFactory.createDepositCreatePresentation(draft),
                    ),
                )
            },
        )

    /**
     * Delegates to the refresher, so the domain result belongs to it and not to this presenter.
     */
    override fun getDomainResult()
        = presentationRefresher.domainResult

    /**
     * This `when` is an expression with no else branch, so every DepositCreateEvent subtype needs
     * a branch here. Close maps straight to Done.
     */
    private fun mapEvent(event: DepositCreateEvent): DepositCreateAction = when (event) {
        is DepositCreateEvent.OpenDocument -> mapDocumentEvent(event.document)
        is DepositCreateEvent.Cancel -> mapBouncerType(event.depositSourceType)
        is DepositCreateEvent.OpenProposal -> DepositCreateAction.OpenExternalPresentation(
            presentationFactory.createExternalPresentation(
                model = ExternalServicePresentationModel(proposal = event.proposal),
            ),
        )
        is DepositCreateEvent.Close -> DepositCreateAction.Done
    }

    /**
     * The file's name serves as the reader's title, and the file is requested with the DEPOSIT
     * request type.
     */
    private fun mapDocumentEvent(data: DocumentFileData): DepositCreateAction = DepositCreateAction.OpenPdfReader(
        presentationFactory.createPdfPresentation(
            data = data.toPdfFile(FileRequest.FileRequestType.DEPOSIT),
            title = TextNodeFactory.createText(text = data.filename),
        ),
    )

    /**
     * Only the two bouncer types map to their own actions. Any other source type, EXTEND included,
     * dismisses the screen.
     */
    private fun mapBouncerType(type: DepositAction): DepositCreateAction = when (type) {
        DepositAction.BREAK_DEPOSIT_BOUNCER -> DepositCreateAction.Submit
        DepositAction.TRANSFER_BOUNCER -> DepositCreateAction.Confirm
        else -> {
            // Published before Dismiss is returned, and only on this branch, so leaving by either
            // bouncer does not signal the deposit list.
            eventRepository.publish(EventBusEvent.DepositEvent.DepositListOpened)
            DepositCreateAction.Dismiss
        }
    }
}

/** The creation flow's form, which the interactor builds once as creationFlow. */
private fun DepositCreatePresenter.getCreationFlow(): DepositCreateForm = creationFlow

/** The hub's external screen, built from the model the presenter names `model`. */
private fun AppComponent.createExternalPresentation(model: ExternalServicePresentationModel): ExternalScreen =
    createExternalPresentation(externalServicePresentationModel = model)

/**
 * The summary of the draft the creation flow built; proceeding adds the deposit under the create action that carries
 * the draft's result data, as the summary itself sends it.
 */
private fun AppComponent.createDepositCreatePresentation(draft: DepositCreateSummaryModel?): SummaryPresenter {
    // Fails with IllegalArgumentException when the interactor produced no draft.
    val summaryModel = requireNotNull(draft)
    // The lambda builds the authorization only when the summary invokes it, and resultData() is
    // read at that time, not here.
    return DepositSummaryPresenter(
        summaryModel,
        { createAuthorization(FeatureAction.DepositAction.Create(summaryModel.resultData())) },
        repositories.depositRepository,
        useCaseFactory.executeOperationUseCase,
        sessionScope.globalScope.eventBusProvider.getGlobalEventBus(),
    )
}
