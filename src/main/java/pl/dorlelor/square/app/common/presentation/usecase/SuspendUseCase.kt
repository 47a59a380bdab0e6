package pl.dorlelor.square.app.common.presentation.usecase

import pl.dorlelor.square.app.feature.card.domain.Cards

/** A suspending use case without parameters, under the name the dashboard gives it. */
typealias SuspendUseCase<T> = NoArgUseCase<T>

/** The user's cards (the dashboard's card section). */
typealias CardListUseCase = NoArgUseCase<Cards>

/** A use case run for its effect with a parameter (sending a user behaviour). */
typealias ParamUseCase<P> = ParamSupplierUseCase<P, Unit>
