/*
 * Declares the deposit data operations, each asynchronous and completed through a Kotlin
 * Continuation: adding, checking, validating, fetching info or details, editing, recreating,
 * cancelling and deleting deposits. It also inherits product listing and sync contracts. The
 * nested defaults helper lets a caller invoke getDetails with the id omitted, resolving the id
 * from a bitmask before delegating to the given repository.
 */
package pl.dorlelor.square.app.feature.deposit.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.deposit.domain.DepositAddRequest;
import pl.dorlelor.square.app.feature.deposit.domain.DepositCheckRequest;
import pl.dorlelor.square.app.feature.deposit.domain.DepositDeleteRequest;
import pl.dorlelor.square.app.feature.deposit.domain.DepositEditRequest;
import pl.dorlelor.square.app.feature.deposit.domain.DepositInfoRequest;
import pl.dorlelor.square.app.feature.deposit.domain.GetDepositSkeletonQuery;
import pl.dorlelor.square.app.feature.product.repository.ProductRepository;
import pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository;

public interface DepositRepository extends ProductSyncRepository, ProductRepository {
    Object addDeposit(DepositAddRequest depositAddRequest, Continuation continuation);

    Object checkDeposit(DepositCheckRequest depositCheckRequest, Continuation continuation);

    Object getDepositInfo(DepositInfoRequest depositInfoRequest, Continuation continuation);

    Object getDetails(String id, Continuation continuation);

    Object validateDeposit(DepositCheckRequest depositCheckRequest, Continuation continuation);

    Object editDeposit(String id, DepositEditRequest depositEditRequest, Continuation continuation);

    Object recreateDeposit(String id, GetDepositSkeletonQuery depositQuery, Continuation continuation);

    Object cancelDeposit(DepositDeleteRequest depositDeleteRequest, Continuation continuation);

    Object deleteDeposit(DepositDeleteRequest depositDeleteRequest, Continuation continuation);

    /**
     * Holds the static bridge used when getDetails is called with some arguments left out.
     */
    public static abstract class DepositRepositoryDefaults {
        // Bit 0 of the mask means the id argument was omitted and defaults to null
        public static Object getDetails$default(DepositRepository depositRepository, String id, Continuation continuation, int mask, Object handler) {
            // A non-null handler marks a super call, which this helper rejects before touching the
            // repository.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDetails");
            }
            // Example: mask 1 or 3 replaces any passed id with null, while mask 0 or 2 keeps the
            // given id.
            if ((mask & 1) != 0) {
                id = null;
            }
            return depositRepository.getDetails(id, continuation);
        }
    }
}
