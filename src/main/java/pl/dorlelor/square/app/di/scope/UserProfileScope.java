/*
 * Scope contract exposing the UserProfile and injecting dependencies into a given Context
 * component.
 */
package pl.dorlelor.square.app.di.scope;

import pl.dorlelor.square.app.feature.user.profile.domain.Context;
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile;

public interface UserProfileScope {

    UserProfile getUserProfile();

    void inject(Context component);
}
