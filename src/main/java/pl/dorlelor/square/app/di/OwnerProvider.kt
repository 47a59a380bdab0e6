/*
 * Returns the app component held since construction, the same instance each call.
 */
package pl.dorlelor.square.app.di

class OwnerProvider(private val appComponent: AppComponent) : () -> AppComponent {

    override fun invoke(): AppComponent {
        return appComponent
    }
}
