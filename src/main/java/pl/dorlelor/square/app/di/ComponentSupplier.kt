/*
 * Wraps the given AppComponent as a no-argument function returning it unchanged.
 */
package pl.dorlelor.square.app.di

internal class ComponentSupplier(
    private val appComponent: AppComponent,
) : Function0<AppComponent> {
    override fun invoke(): AppComponent = appComponent
}
