/*
 * Declares the balance data source with three suspend operations: reading balance info, reading
 * the balance configuration, and saving a configuration request.
 */
package pl.dorlelor.square.app.feature.balance.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.balance.SaveBalanceConfigurationRequest;

public interface BalanceRepository {

    /**
     * Kotlin suspend signature: the Object result is either the value or the coroutine suspension
     * marker.
     */
    Object getBalanceInfo(Continuation continuation);

    Object getBalanceConfiguration(Continuation continuation);

    Object saveConfiguration(SaveBalanceConfigurationRequest saveBalanceConfigurationRequest, Continuation continuation);
}
