/*
 * Returns, via ValueSupplier.get, the same app component it received at construction, every call.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.lib.ValueSupplier

class OwnerProviderH(private val appComponent: AppComponent) : ValueSupplier<AppComponent> {

    override fun get(): AppComponent {
        return appComponent
    }
}
