/*
 * Decides which info sheet, if any, the currency exchange screen shows and writes it into the
 * shared state holder. An unverified user gets a time info sheet once, and nothing is observed.
 * Otherwise small flow adapters map the agreement status and the current rate to optional sheets.
 * Every combined result then overwrites the holder, and null clears it.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createStateFlow
import pl.dorlelor.square.app.feature.authorization.domain.AuthorizationRepository
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrentCurrencyExchangeRate
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.CurrencyExchangeInfoMapper
import pl.dorlelor.square.app.feature.user.profile.domain.UserAgreements
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.OverlaySheet

class ExchangeRateChain(
    private val model: StateHolder<*>,
    private val activationStatusRepository: AuthorizationRepository,
    private val user: UserProfile,
    private val currentRate: Flow<CurrentCurrencyExchangeRate?> = createStateFlow(
        value = null
    ),
    scopeProvider: ChangeNotifier? = null,
) {

    init {
        // Without a notifier, attach has to be called directly with a scope.
        scopeProvider?.addOnChangeListener(::attach)
    }

    // Publishes the first non-null info message from the agreement and availability checks
    fun attach(scope: CoroutineScope) {
        if (!user.isVerified) {
            (model as StateHolder<OverlaySheet?>).writeCurrent(CurrencyExchangeInfoMapper.INSTANCE.createTimeInfo())
            return
        }

        // combine emits only after both sources have emitted at least once. Listing agreements
        // first gives their message priority over the availability one.
        combine(
            flows = listOf(
                activationStatusRepository.observeAgreements(UserAgreements.CURRENCY_EXCHANGE)
                    .message(),
                currentRate.availability(),
            ),
        ) { result ->
            result.firstOrNull { it != null }
        }
            .onEach { (model as StateHolder<OverlaySheet?>).writeCurrent(it) }
            .launchIn(scope)
    }

    /**
     * A null rate maps to null, so the default currentRate created with value null adds no message
     * of its own.
     */
    private fun Flow<CurrentCurrencyExchangeRate?>.availability() = RateFlow(this)

    /**
     * Maps lazily: nothing runs until the combine collects this flow, and each collection wraps
     * the downstream collector anew.
     */
    private class RateFlow(val flow: Flow<CurrentCurrencyExchangeRate?>) : Flow<OverlaySheet?> {
        override suspend fun collect(collector: FlowCollector<OverlaySheet?>) =
            flow.collect(HoursAvailabilityCollector(collector))
    }

    private class HoursAvailabilityCollector(
        private val collector: FlowCollector<OverlaySheet?>
    ) : FlowCollector<CurrentCurrencyExchangeRate?> {
        /**
         * Only a rate whose availabilityHours is present and reports being outside the hours
         * yields inactive details. Missing hours count as available.
         */
        override suspend fun emit(value: CurrentCurrencyExchangeRate?) {
            collector.emit(
                value = value?.let { exchangeRate ->
                    if (exchangeRate.availabilityHours?.isWithinHours() != false) null
                    else {
                        CurrencyExchangeInfoMapper.INSTANCE.createInactiveDetails()
                    }
                }
            )
        }
    }

    private fun Flow<Boolean>.message() = BooleanMessageFlow(this)

    private class BooleanMessageFlow(val flow: Flow<Boolean>) : Flow<OverlaySheet?> {
        override suspend fun collect(collector: FlowCollector<OverlaySheet?>) =
            flow.collect(BooleanMessageCollector(collector))
    }

    private class BooleanMessageCollector(
        private val collector: FlowCollector<OverlaySheet?>
    ) : FlowCollector<Boolean> {
        /**
         * A true value contributes no message, which lets the availability sheet or null through
         * the combine. False always wins with the inactive info sheet.
         */
        override suspend fun emit(value: Boolean) {
            collector.emit(
                value = when (value) {
                    true -> null
                    false -> CurrencyExchangeInfoMapper.INSTANCE.createInactiveInfo()
                }
            )
        }
    }

}
