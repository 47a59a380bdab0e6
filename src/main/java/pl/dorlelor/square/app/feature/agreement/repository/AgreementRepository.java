/*
 * Declares storage for agreements keyed by AgreementType in Kotlin suspend-function form: each
 * method takes a Continuation and returns Object.
 */
package pl.dorlelor.square.app.feature.agreement.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.agreement.domain.AgreementList;
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType;

public interface AgreementRepository {
  Object saveAgreements(AgreementType type, List agreements, Continuation continuation);
  Object loadAgreement(AgreementType type, Continuation<? super AgreementList> continuation);
}
