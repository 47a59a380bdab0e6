package pl.dorlelor.square.app.feature.currencyexchange.repository

import pl.dorlelor.square.app.common.domain.ErrorEmitter

/**
 * Collects errors into a single emitter and exposes that same instance as outcome, so subscribers
 * see every error passed to onError.
 */
class CurrencyExchangeRepositoryImpl2: CurrencyExchangeResultHandler {
    private val errors = ErrorEmitter()

    override val outcome: ErrorEmitter
        get() = errors

    /**
     * Each exception is forwarded unchanged and none is filtered or deduplicated.
     */
    override fun onError(exception: Exception) {
        errors.emit(exception)
    }
}
