package pl.dorlelor.square.app.feature.blik.domain.transferRequest

/**
 * The transfer request form's skeleton (its account details, contacts and limit), under the name
 * the request form takes the skeleton use case by: the context BlikTransferRequestUseCase builds.
 */
typealias BlikPhoneSkeleton = BlikTransferRequestContext
