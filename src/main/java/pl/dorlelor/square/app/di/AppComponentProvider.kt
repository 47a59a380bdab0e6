/*
 * Returns the AppComponent given at construction, the same instance on every get call.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.lib.ValueSupplier

internal class AppComponentProvider(
    private val appComponent: AppComponent,
) : ValueSupplier<AppComponent> {
    override fun get(): AppComponent = appComponent
}
