/*
 * Supplies the held AppComponent as an AppPresentationFactory2, which AppComponent must be for
 * this to compile; every get returns that same instance.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.lib.ValueSupplier

internal class CardFactoryProvider(
    private val appComponent: AppComponent,
) : ValueSupplier<AppPresentationFactory2> {
    override fun get(): AppPresentationFactory2 = appComponent
}
