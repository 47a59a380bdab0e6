/*
 * Contract that computes a new context state from the current context list and a select-context
 * action.
 */
package pl.dorlelor.square.app.feature.user.profile.context.interaction;

import pl.dorlelor.square.app.feature.user.profile.context.ContextState;
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextList;

public interface ProfileContextResolver {
   ContextState resolveContext(ProfileContextList contextList, ResolverAction.SelectContext update);
}
