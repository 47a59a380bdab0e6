/*
 * Runs the deposit break screen: reading title builds a fresh termination form from the data
 * skeletonUseCaseT loads for the deposit and hands back its form data, and later steps act on that
 * form. A Dismiss entity resolves the form's termination action, and toAuthorizationResult turns
 * it into one of three results: the new deposit screen, an authorization result, or a bouncer
 * screen. That bouncer's hook submits the limit check, resolves the action again and maps it the
 * same way. An offer entity opens the external service screen for that offer. The private helpers
 * below map the names the presenter calls onto the real constructors and factories.
 */
package pl.dorlelor.square.app.feature.deposit.presentation

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.deposit.create.usecase.DeleteDepositUseCase
import pl.dorlelor.square.app.feature.deposit.create.usecase.LoadDepositDataUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.di.UserPresentationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerParams
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerType
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.feature.deposit.create.usecase.CheckDepositUseCase
import pl.dorlelor.square.app.feature.deposit.domain.AdditionalDepositTerminationResultData
import pl.dorlelor.square.app.feature.deposit.domain.DepositAction
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckResponse
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationAction
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationForm
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationScreen
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationAction
import pl.dorlelor.square.app.feature.deposit.presentation.termination.TerminationState
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class DepositTerminationPresenter(
    private val deposit: DepositDetails,
    private val userPresentationFactory: UserPresentationFactory,
    private val depositTerminationCheckUseCase: CheckDepositUseCase,
    private val depositTerminationUseCase: DeleteDepositUseCase,
    private val authorizationResultFactory: (AdditionalDepositTerminationResultData) -> ProcessResultMapper,
    private val skeletonUseCaseT: LoadDepositDataUseCase,
    private val offerRepository: ProposalHubRepository,
) : BasePresentation(), DepositTerminationScreen {

    /**
     * Built once when the presenter is created, so picker returns the same RichText on every read.
     */
    private val toolbar: RichText = Translations.DepositTranslations.instance.toolbarTranslations().toRichText()

    /**
     * Assigned only when the task from title runs, and reassigned on each run. The Dismiss task
     * and checkLimits read it, so running either before the title task throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: DepositTerminationForm

    /**
     * A getter, not a stored task: each read makes a new GuardedTask, and each run of one builds a
     * new form, dropping the form built before.
     */
    override val title: GuardedTask
        get() = GuardedTask(
            function = {
                form = DepositTerminationForm(
                    parent = lifecycle,
                    initialFormState = skeletonUseCaseT(deposit),
                    depositTerminationCheckUseCase = depositTerminationCheckUseCase,
                    depositTerminationUseCase = depositTerminationUseCase,
                    offerRepository = offerRepository,
                )
                form.formData
            },
        )

    /**
     * Returns the toolbar text built at construction rather than reading the translations again.
     */
    override val picker: RichText get() = toolbar

    /**
     * Maps a screen entity to the next state. Only the Dismiss case touches the form, and it does
     * so inside a task, so it reads whichever form is current when that task runs.
     */
    override fun createEditor(entity: Placeholder): TerminationState {
        // Any entity that is neither a Dismiss nor an offer proposal goes to
        // handleUnhandledInteraction, which is given Idle as the state to fall back on.
        return when (entity) {
            is TerminationAction.Dismiss -> TerminationState.Proceed(
                task = GuardedTask(
                    function = { toAuthorizationResult(form.resolveTerminationAction()) },
                ),
            )

            is TerminationAction.OfferProposalAction -> TerminationState.CreateAccount(
                editor = userPresentationFactory.createExternalPresentation(
                    model = ExternalServicePresentationModel(
                        offerId = entity.offer,
                    ),
                ),
            )

            else -> handleUnhandledInteraction(
                interaction = entity,
                breakStateProvider = { TerminationState.Idle },
            )
        }
    }

    /**
     * The first result of the bouncer screen. The limit is passed through as given, including
     * null. Because the re-resolved action is mapped by toAuthorizationResult, a second
     * ShowBouncer opens another bouncer.
     */
    private suspend fun checkLimits(limit: DepositCheckResponse.Limit?): BouncerFlowResult {
        // Only PresentationException is caught. Any other exception leaves this function and
        // reaches the bouncer's caller.
        return try {
            // The check is submitted first, so the action resolved on the next line is resolved
            // only after the check has run.
            form.submitDepositCheck(limit)

            toAuthorizationResult(form.resolveTerminationAction())
        } catch (e: PresentationException) {
            // A failed validation is logged at debug level only and shown to no one. The flow just
            // closes.
            SquareLogger.debug("Check limits validation error", e)
            // Closed ends the bouncer flow without a new screen, in place of a result or another
            // bouncer.
            BouncerFlowResult.Closed
        }
    }

    /**
     * The when is an expression with no else branch, so every DepositTerminationAction type has a
     * branch here. A new type makes this stop compiling until it gets one. The redirect passes
     * DepositAction.BREAK with the same deposit to the recreation screen.
     */
    private fun toAuthorizationResult(action: DepositTerminationAction): BouncerFlowResult =
        when (action) {
            is DepositTerminationAction.RedirectToNewDepositProposal -> BouncerFlowResult.ResultState(
                result = SummaryPresentationResult.CommonResult(
                    editor = userPresentationFactory.createDepositRecreation(
                        title = Translations.DepositTranslations.instance.breakTranslations().recreationTitle(),
                        action = DepositAction.BREAK,
                        details = deposit,
                    ),
                ),
            )

            is DepositTerminationAction.ConfirmationDepositTermination -> BouncerFlowResult.ResultState(
                result = SummaryPresentationResult.AuthResult(
                    result = authorizationResultFactory(
                        AdditionalDepositTerminationResultData(
                            title = deposit.accountName,
                            depositName = deposit.displayName ?: deposit.productName,
                            backAccount = action.backAccount,
                            backAccountExternal = action.isExternalAccount,
                        ),
                    ).mapResult(action.confirmation),
                ),
            )

            is DepositTerminationAction.ShowBouncer -> {
                // The hook captures this action's limit, and the check runs only when the bouncer
                // asks for its first result. Its params pass the deposit as the widget, no amount,
                // and DEPOSIT_BREAK as the source.
                BouncerFlowResult.BouncerResult(
                    featureResultPresentation = userPresentationFactory.createBouncerPresentation(
                        hook = { checkLimits(action.limit) },
                        params = BouncerParams.SourcedParams(
                            bouncer = action.bouncer,
                            widget = deposit,
                            amount = null,
                            sourceProcess = BouncerType.DEPOSIT_BREAK,
                        ),
                    ),
                )
            }
        }
}

// The presenter's calls in the forms they are written in.

/** The termination form for this screen: its lifecycle, the loaded form data, the check and termination use cases, the offers. */
private fun DepositTerminationForm(
    parent: pl.dorlelor.square.app.common.presentation.Lifecycle,
    initialFormState: pl.dorlelor.square.app.feature.deposit.DepositFormData,
    depositTerminationCheckUseCase: CheckDepositUseCase,
    depositTerminationUseCase: DeleteDepositUseCase,
    offerRepository: ProposalHubRepository,
) = DepositTerminationForm(
    lifecycle = parent,
    skeleton = initialFormState,
    depositTerminationCheckUseCase = depositTerminationCheckUseCase,
    depositTerminationUseCase = depositTerminationUseCase,
    offerRepository = offerRepository,
)

/** Any other entity is logged and leaves the screen idle. */
private fun <T> handleUnhandledInteraction(interaction: Any?, breakStateProvider: () -> T): T =
    handleUnhandledInteraction(interaction, breakStateProvider)

/** The external service screen for the offer's model. */
private fun UserPresentationFactory.createExternalPresentation(model: ExternalServicePresentationModel) = createExternalScreen(model)

// The deposit texts under the names the presenter reads them by: the toolbar is the termination screen's title
// ("Zerwanie lokaty"), and the new deposit offered after a break opens titled with the recreation node's title
// ("Nowa lokata"; the extension's recreation passes its own screen title the same way).
private val Translations.DepositTranslations.instance get() = this
/**
 * The toolbar text is the termination node's screen title. It is read once, through the toolbar
 * field.
 */
private fun Translations.DepositTranslations.toolbarTranslations() = termination.screenTitle.text
/**
 * The recreate node supplies the title given to the new deposit screen opened after a break.
 */
private fun Translations.DepositTranslations.breakTranslations() = recreate
/**
 * Only the title is read from the recreate node. It is read again on each redirect, since the call
 * sits inside toAuthorizationResult.
 */
private fun pl.dorlelor.square.lib.translations.deposit.DepositRecreate.recreationTitle() = title

/**
 * The termination result's data under the names this presenter gives it: the title is the deposit's id (its
 * accountName), which the result carries as idOffer, as DepositTerminationUseCaseParams builds it.
 */
private fun AdditionalDepositTerminationResultData(
    title: String,
    depositName: String,
    backAccount: pl.dorlelor.square.app.feature.account.domain.AccountNumber,
    backAccountExternal: Boolean,
) = AdditionalDepositTerminationResultData(
    idOffer = title,
    depositName = depositName,
    backAccount = backAccount,
    isExternalAccount = backAccountExternal,
)

/** The bouncer screen: the hook gives its first result (the limit check), as the transfer presenters' initialResult. */
private fun UserPresentationFactory.createBouncerPresentation(
    hook: suspend () -> BouncerFlowResult,
    params: BouncerParams,
) = createBouncerPresentation(initialResult = hook, params = params)

/** The next screen, the authorization outcome and the bouncer screen under the names this presenter gives them. */
@Suppress("UnusedReceiverParameter")
private fun SummaryPresentationResult.Companion.CommonResult(editor: pl.dorlelor.square.app.common.presentation.PresentationMarker) =
    SummaryPresentationResult.CommonResult(presentation = editor)

/**
 * The receiver is there only so the call reads as SummaryPresentationResult.AuthResult(result =
 * ...). It maps result onto the constructor's presentation parameter, and the suppression covers
 * the unused receiver.
 */
@Suppress("UnusedReceiverParameter")
private fun SummaryPresentationResult.Companion.AuthResult(result: pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult) =
    SummaryPresentationResult.AuthResult(presentation = result)

/**
 * Lets the presenter name the bouncer view featureResultPresentation, passing it on as
 * presentation. As with the two wrappers above, the companion receiver only picks the call form
 * and is never used.
 */
@Suppress("UnusedReceiverParameter")
private fun BouncerFlowResult.Companion.BouncerResult(featureResultPresentation: pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView) =
    BouncerFlowResult.BouncerResult(presentation = featureResultPresentation)
