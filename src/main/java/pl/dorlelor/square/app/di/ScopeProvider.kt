/*
 * Supplies the ProcessAuthorizationComponentFactory by reading
 * appComponent.processAuthorizationScopeFactory on each get call rather than caching it at
 * construction.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.di.scope.ProcessAuthorizationComponentFactory
import pl.dorlelor.square.lib.ValueSupplier

internal class ScopeProvider(
    private val appComponent: AppComponent,
) : ValueSupplier<ProcessAuthorizationComponentFactory> {
    override fun get(): ProcessAuthorizationComponentFactory =
        appComponent.processAuthorizationScopeFactory
}
