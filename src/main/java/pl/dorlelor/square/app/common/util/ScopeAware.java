/*
 * Contract for handing a coroutine scope to an object that takes one.
 */
package pl.dorlelor.square.app.common.util;

import kotlinx.coroutines.CoroutineScope;

public interface ScopeAware {

    void attachScope(CoroutineScope scope);
}
