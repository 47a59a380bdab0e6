/*
 * Exposes the held AppComponent as a no-argument function that returns it.
 */
package pl.dorlelor.square.app.di

internal class HighwaysComponentSupplier(
    private val appComponent: AppComponent,
) : Function0<AppComponent> {
    override fun invoke(): AppComponent = appComponent
}
