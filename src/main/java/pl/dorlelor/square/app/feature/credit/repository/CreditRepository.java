/*
 * Credit data source that inherits ProductSyncRepository and ProductRepository and adds three
 * Kotlin suspend calls: repaying from a CreditRepaymentRequest, fetching credit, and fetching
 * details for one creditId.
 */
package pl.dorlelor.square.app.feature.credit.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.credit.domain.CreditRepaymentRequest;
import pl.dorlelor.square.app.feature.product.repository.ProductRepository;
import pl.dorlelor.square.app.feature.product.repository.ProductSyncRepository;

public interface CreditRepository extends ProductSyncRepository, ProductRepository {

    Object repayCredit(CreditRepaymentRequest creditRepaymentRequest, Continuation continuation);

    Object fetchCredit(Continuation continuation);

    Object fetchCreditDetails(String creditId, Continuation continuation);

}
