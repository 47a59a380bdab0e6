/*
 * Decides what the external-service screen shows for the model's source. A URL target is opened
 * directly with GET and the model's title, with no use-case call. Any other target goes through
 * the use case. On success, a target-type source builds a virtual-card chooser as its process
 * type, while other sources keep the model's process type, and ExternalServiceResolver turns the
 * response into a presentation. A failed call becomes a pending Refresh authorization presentation
 * built from the error.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.external.domain.ExternalServiceUseCaseResult
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.lib.PermissionRequester

/**
 * presentationFactory builds both the virtual-card choosers and the authorization presentations.
 * redirectHandler is kept here as well as passed to the base class so that the resolved title can
 * be shown.
 */
class ExternalServicePresenter2(
    private val model: ExternalServicePresentationModel,
    private val getExternalServiceUrlUseCase: ParamSuspendUseCase<ResolveTarget, Result<ExternalServiceUseCaseResult>>,
    private val presentationFactory: AppComponent,
    private val redirectHandler: ExternalRedirectHandler,
    permissionController: PermissionRequester,
    eventRepository: EventBus,
    processType: ExternalServicePresentationModel.ProcessType,
) : ExternalServicePresenter(
    redirectHandler = redirectHandler,
    eventRepository = eventRepository,
    processType = processType,
    permissionController = permissionController,
) {

    /**
     * The when expression below yields the ExternalServicePresentation that the guarded task
     * produces.
     */
    override fun getItems(): GuardedTask = GuardedTask {
        when (val source = model.sourceType) {
            is ResolveTarget.UrlTarget -> {
                // The link is used as is, so this path makes no use-case call and does not update
                // the redirect handler's title.
                ExternalServicePresentation.Continue(
                    externalResource = ExternalResource(
                        title = model.title,
                        invocationMethod = ExternalResource.InvocationMethod.GetInvocation,
                        url = source.link,
                    ),
                )
            }

            else -> {
                // Result.fold runs exactly one branch, and both branches produce a presentation,
                // so the else branch always has a value; a non-null offer is required only for
                // target-type sources.
                getExternalServiceUrlUseCase.execute(
                    params = source,
                ).fold(
                    onSuccess = { negotiationResult ->
                        val operationType =
                            when (source) {
                                is ResolveTarget.TargetTypeTarget -> {
                                    // Throws IllegalArgumentException if a target-type result has
                                    // no offer, because the card chooser is built from
                                    // it.
                                    val serviceResponse =
                                        requireNotNull(negotiationResult.offer)
                                    // Web targets pair the chooser with debit cards and app
                                    // targets with credit cards. This when is an expression with
                                    // no else, so it must cover every target type, and adding a
                                    // type forces a change here.
                                    when (source.targetType) {
                                        ResolveTarget.TargetType.WebTargetType -> {
                                            ExternalServicePresentationModel.ProcessType.VirtualCardProcess(
                                                presentation =
                                                    presentationFactory.createVirtualCardChoose(
                                                        serviceResponse,
                                                        CardType.DEBIT_CARD,
                                                    ),
                                            )
                                        }

                                        ResolveTarget.TargetType.AppTargetType -> {
                                            ExternalServicePresentationModel.ProcessType.VirtualCardProcess(
                                                presentation = presentationFactory.createVirtualCardChoose(
                                                    serviceResponse,
                                                    CardType.CREDIT_CARD,
                                                ),
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // Other sources, such as path targets, reuse the process type
                                    // the model already holds.
                                    model.processType
                                }
                            }
                        ExternalServiceResolver.resolve(
                            input = negotiationResult.response,
                            processType = operationType,
                            processResultFactory = presentationFactory,
                            defaultScreenTitle = model.title,
                        ).apply {
                            // Only a Continue result updates the redirect handler's title. Pending
                            // and chooser results leave it untouched, and apply returns the
                            // presentation unchanged.
                            if (this is ExternalServicePresentation.Continue) {
                                redirectHandler.showTitle(
                                    externalResource.title,
                                )
                            }
                        }
                    },
                    onFailure = { e ->
                        ExternalServicePresentation.Pending(
                            processResultPresentation =
                                presentationFactory.createAuthorizationPresentation(
                                    FeatureAction.Refresh,
                                    ConfirmationResult.CompletedResult(e),
                                ),
                        )
                    },
                )
            }
        }
    }
}
