/*
 * Suspending fetch of user segment data for a segment and context type.
 */
package pl.dorlelor.square.app.api;

import kotlin.coroutines.Continuation;
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType;
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment;

public interface UserSegmentApi {
    Object fetchUserSegment(UserSegment userSegment, ContextType contextType, Continuation continuation);
}
