/*
 * Declares suspend-style loyalty operations that return Object and complete through a
 * Continuation: fetching a redirect URL for a target, loading a status, and syncing a current card
 * list against changed cards. DefaultImpls lets callers omit target, which then reaches
 * getRedirectUrl as null.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LoyaltyProgramRepository {
    Object getRedirectUrl(String target, Continuation continuation);

    Object loadStatus(Continuation continuation);

    Object syncCards(List currentCards, List changedCards, Continuation continuation);

    abstract class DefaultImpls {
        // Default-argument bridge: the first bit of defaultMask replaces the target with null.
        public static Object getRedirectUrl$default(LoyaltyProgramRepository loyaltyProgramRepository, String target, Continuation continuation, int defaultMask, Object superCallMarker) {
            // A super-call marker causes an immediate UnsupportedOperationException.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRedirectUrl");
            }
            // Only bit 1 is checked, so masks 1 and 3 both null target, while mask 2 leaves it as
            // given.
            if ((defaultMask & 1) != 0) {
                target = null;
            }
            return loyaltyProgramRepository.getRedirectUrl(target, continuation);
        }
    }
}
