/*
 * Supplies the app component itself as its AppPresentationFactory2. get returns that same instance
 * on every call and creates nothing.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.lib.ValueSupplier

class FactoryProvider(
    private val appComponent: AppComponent,
) :
    ValueSupplier<AppPresentationFactory2> {

    override fun get(): AppPresentationFactory2 {
        return appComponent
    }
}
