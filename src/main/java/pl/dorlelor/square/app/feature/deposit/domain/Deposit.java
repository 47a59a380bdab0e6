/*
 * Defines a deposit as an account holder carrying a serializable label, serialized through the
 * nested DepositSerializer. DefaultImpls sends the account number and display name lookups to
 * helpers on AccountHolder and SerializableLabel, and DepositStatus holds the four stages a
 * deposit passes through.
 */
package pl.dorlelor.square.app.feature.deposit.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import pl.dorlelor.square.app.common.domain.AccountHolder;
import pl.dorlelor.square.app.common.domain.SerializableLabel;
import pl.dorlelor.square.app.feature.account.domain.AccountNumber;

@Serializable(with = Deposit.DepositSerializer.class)
public interface Deposit extends AccountHolder, SerializableLabel {

    /**
     * Static bodies take the deposit explicitly, so an implementer can delegate its interface
     * getters to these.
     */
    abstract class DefaultImpls {
        public static AccountNumber getAccountNumber(Deposit deposit) {
            return AccountHolder.AccountHolderHelper.findAccountNumber(deposit);
        }

        public static String getDisplayName(Deposit deposit) {
            return SerializableLabel.LabelHelper.describe(deposit);
        }
    }

    abstract class DepositSerializer implements KSerializer<Deposit> {
    }

    /**
     * Ordinals follow declaration order, from awaiting payment through to terminated.
     */
    enum DepositStatus {
        WAITING_FOR_PAYMENT,
        WAITING_FOR_REALIZATION,
        ACTIVE,
        TERMINATED;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }
}
