/*
 * Repository contract for accounts that adds listing, detail and balance updates, company linking
 * and transfers to the product repository contracts. Each method uses the Kotlin suspend
 * convention: it returns either the result or the coroutine suspension marker and resumes through
 * the continuation. DefaultImpls fills in the default for vaultSearch when callers omit it.
 */
package pl.dorlelor.square.app.feature.account.repository;

import kotlin.coroutines.Continuation;

import kotlinx.datetime.o;

import pl.dorlelor.square.app.common.domain.Amount;
import pl.dorlelor.square.app.common.domain.CompanyProxy;
import pl.dorlelor.square.app.feature.account.domain.Account;
import pl.dorlelor.square.app.feature.account.domain.AccountDetails;
import pl.dorlelor.square.app.feature.product.repository.ProductRepository;
import pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository;

public interface AccountRepository extends ProductRepository, ProductSyncRepository {
    Object getAccounts(boolean vaultSearch, Continuation continuation);

    Object updateDetails(AccountDetails details, o payoutDay, Continuation continuation);

    Object updateBalance(AccountDetails details, Amount balance, Continuation continuation);

    Object linkCompany(Account account, CompanyProxy company, Continuation continuation);

    Object transfer(Account account, Amount amount, Continuation continuation);

    abstract class DefaultImpls {
        // Bit 0 of mask selects the default value (false) for vaultSearch.
        public static Object getAccounts$default(AccountRepository repository, boolean vaultSearch, Continuation continuation, int mask, Object handler) {
            // A non-null handler is rejected with UnsupportedOperationException before any default
            // is applied.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAccounts");
            }
            // Example: mask 1 with vaultSearch true calls getAccounts(false, continuation), and
            // mask 0 passes vaultSearch through unchanged; other mask bits have no effect.
            return repository.getAccounts((mask & 1) != 0 ? false : vaultSearch, continuation);
        }
    }
}
