/*
 * Builds the consent revocation screen once from the entry model, then sends the revocation on
 * request and turns the outcome into a presentation result. The constructor maps the entry model
 * through RevokeScreenMapper into screenState. revoke builds a ConsentRevokeRequest from the same
 * consent and asks the injected factory for a ProcessResultMapper keyed by consent, type and
 * direction. It then passes either the repository's result or a caught ApiException through that
 * mapper.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.consent.domain.ConsentRevokeRequest
import pl.dorlelor.square.app.feature.consent.repository.ConsentRepository
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeEntryModel
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.mapper.RevokeScreenMapper
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * The date-time provider is a plain constructor parameter, not a property, so it is used only
 * while screenState is built.
 */
class RevokeFormViewModel(
    private val entryModel: ConsentRevokeEntryModel,
    private val consentRepository: ConsentRepository,
    private val authorizationResultFactory: (FeatureAction.SecurityAction.ConsentRevoke) -> ProcessResultMapper,
    dateTimeProvider: DateTimeProvider,
) {

    val screenState = RevokeScreenMapper(
        dateTimeProvider = dateTimeProvider,
    ).map(
        model = entryModel,
    )

    suspend fun revoke(): PresentationResult {
        val request = ConsentRevokeRequest(
            idPartner = entryModel.consent.idPartner,
            idToken = entryModel.consent.idToken,
            type = entryModel.consentType,
        )
        // A new mapper is made on each revoke call, so every attempt carries the entry model's
        // consent, type and direction.
        val processResultMapper: ProcessResultMapper = authorizationResultFactory(
            FeatureAction.SecurityAction.ConsentRevoke(
                consent = entryModel.consent,
                consentType = entryModel.consentType,
                direction = entryModel.direction,
            ),
        )
        // API failures are reported through the mapper instead of being rethrown
        return try {
            processResultMapper.mapResult(
                result = consentRepository.revokeConsent(
                    consentId = request,
                ),
            )
        } catch (exception: ApiException) {
            // Only ApiException is wrapped into a CompletedResult here; any other exception thrown
            // by revokeConsent propagates out of revoke.
            processResultMapper.mapResult(
                result = ConfirmationResult.CompletedResult(exception),
            )
        }
    }
}
