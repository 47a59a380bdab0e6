/*
 * Accepts a consent through the repository and turns the outcome into a presentation result.
 * acceptConsent builds an accept query from the first agreement, wraps the repository call in an
 * operation, and runs it through the accept use case. The confirmation is mapped by the mapper
 * that authorizationResultFactory supplies. An ApiException is mapped as a completed result
 * instead of being thrown.
 */
package pl.dorlelor.square.app.feature.consent.presentation.base

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.consent.domain.ConsentAcceptQuery
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.lib.ValueSupplier

abstract class ConsentAuthorizedPresentation(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
    private val authorizationResultFactory: ValueSupplier<*>,
    private val consentRepository: ConsentRepository,
    private val acceptConsentUseCase: PostprocessedUseCase,
    protected val prognose: PrognoseFeeAndTimeModel? = null
) : ConsentBasePresentation(presentationFactory, entryModel, consentModel, timer, cancelConsentUseCase) {

    suspend fun acceptConsent(): PresentationResult =
        try {
            // Only the first agreement, its first owner and its first product are read, and any of
            // them may be absent, which gives a null owner id or an empty product list.
            val agreement = consentModel.agreements.firstOrNull()
            val ownerId = agreement?.owners?.firstOrNull()?.accountName
            val accountId = agreement?.products?.firstOrNull()?.accountNumber
            val input = ConsentAcceptQuery(
                ownerId = ownerId,
                products = if (agreement == null || accountId == null) emptyList() else listOf(
                    ConsentAcceptQuery.PrivilegeDetail(agreement.id, listOf(accountId))
                )
            )
            val featureAction = FeatureAction.ConsentAction.Accept(consentModel, prognose, entryModel)
            // The repository call is not made here. It is held in this lambda, keyed by
            // authorizeRequestKey, and handed to the accept use case inside the operation.
            val operation = ExecuteOperationUseCaseParams(featureAction) {
                consentRepository.acceptConsent(consentModel.authorizeRequestKey, input)
            }
            // The factory is untyped, so this cast throws ClassCastException if it supplies
            // anything else. That exception is not caught by the ApiException handler, and since
            // the cast comes before execute, it fails before any accept call is made.
            val resultMapper = authorizationResultFactory.get() as ProcessResultMapper
            val confirmationResult = acceptConsentUseCase.execute(operation)
            resultMapper.mapResult(confirmationResult)
        } catch (exception: ApiException) {
            (authorizationResultFactory.get() as ProcessResultMapper).mapResult(ConfirmationResult.CompletedResult(exception))
        }
}

/** The accept query under the names this presentation gives its fields. */
private fun ConsentAcceptQuery(ownerId: String?, products: List<ConsentAcceptQuery.PrivilegeDetail>) =
    ConsentAcceptQuery(idOwner = ownerId, privilegeDetails = products)
