package pl.dorlelor.square.app.common.presentation.usecase

import pl.dorlelor.square.app.common.eventbus.EventBusEvent

/** Emits a transfer event on the app's event bus (the factories pass the EventPublishUseCase). */
typealias EventEmitUseCase = ParamSupplierUseCase<EventBusEvent.TransferEvent, Unit>
