/*
 * Fetches, accepts or rejects a pay-by-link entry, each keyed by the same token; accepting carries
 * a PayByLinkAcceptRequest and rejecting a PayByLinkRejectReason, with results delivered through
 * the coroutine continuation.
 */
package pl.dorlelor.square.app.feature.paybylink.repository;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkAcceptRequest;
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkRejectReason;

public interface PayByLinkRepository {
    Object getPayByLink(String token, Continuation completion);

    Object acceptPayByLink(String token, PayByLinkAcceptRequest otp, Continuation completion);

    Object rejectPayByLink(String token, PayByLinkRejectReason reason, Continuation completion);
}
