/*
 * Returns the AppComponent given at construction, the same one on each get.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.lib.ValueSupplier

internal class ScopeComponentProvider(
    private val appComponent: AppComponent,
) : ValueSupplier<AppComponent> {
    override fun get(): AppComponent = appComponent
}
