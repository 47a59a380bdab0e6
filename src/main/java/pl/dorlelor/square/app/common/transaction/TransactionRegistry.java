/*
 * Contract for subscribing and unsubscribing transaction types, reading the subscribed types as a
 * set, and observing one type.
 */
package pl.dorlelor.square.app.common.transaction;

import java.util.Set;

import kotlinx.coroutines.flow.g;

public interface TransactionRegistry {

    void subscribe(TransactionType type);

    void unsubscribe(TransactionType type);

    Set<TransactionType> getTypes();

    g observe(TransactionType transactionType);
}
