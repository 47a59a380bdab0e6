package pl.dorlelor.square.app.common.presentation.usecase

/**
 * Use cases of the features under the package the presenters import them from.
 */
typealias ExecuteOperationUseCase = pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCase

typealias BlikTicketUseCase = pl.dorlelor.square.app.feature.blik.usecase.BlikTicketUseCase2
