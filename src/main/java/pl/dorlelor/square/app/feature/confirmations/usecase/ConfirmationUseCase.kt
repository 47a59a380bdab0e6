package pl.dorlelor.square.app.feature.confirmations.usecase

/** An operation wrapped with the action it is authorized under, as the scheduled transfers name it. */
typealias ConfirmationUseCase = ExecuteOperationUseCaseParams
