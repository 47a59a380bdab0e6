package pl.dorlelor.square.app.feature.blik.settings.edit.common

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse

/**
 * The authorization result mappers the edit presentation hands to its forms, under the names it takes them by: the
 * incoming-requests form gets one for the status it sets, the PIN-confirmation and related-account forms one each.
 */
typealias IncomingRequestsAuthorizationResultFactory = (status: BlikDetailsResponse.ServiceStatus) -> ProcessResultMapper
typealias PaymentConfirmationAuthorizationResultFactory = () -> ProcessResultMapper
typealias RelatedAccountAuthorizationResultFactory = () -> ProcessResultMapper
