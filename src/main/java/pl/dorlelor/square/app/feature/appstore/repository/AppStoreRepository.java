/*
 * Declares one synchronous getter returning an AppStoreLink, with no Continuation.
 */
package pl.dorlelor.square.app.feature.appstore.repository;

import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink;

public interface AppStoreRepository {
  AppStoreLink getStore();
}
