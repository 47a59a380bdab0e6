/*
 * Creates a HighwaysPresenter2 once a ViewModelRefresher is given, passing on the held
 * selectedTabType and a supplier of the AppComponent. invoke only forwards to
 * createHighwaysPresentation.
 */
package pl.dorlelor.square.app.di

import kotlin.reflect.KClass
import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysPresenter2
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen

internal class HighwaysPresentationFactory(
    private val selectedTabType: KClass<*>,
    private val appComponent: AppComponent,
) : Function1<ViewModelRefresher, HighwaysScreen> {
    /**
     * selectedTabType accepts a KClass of any type and is passed through as is. Each call wraps
     * appComponent in a new HighwaysComponentSupplier.
     */
    fun createHighwaysPresentation(refresher: ViewModelRefresher): HighwaysScreen = HighwaysPresenter2(
        presentationFactory = HighwaysComponentSupplier(appComponent = appComponent),
        presentationRefresher = refresher,
        selectedTabType = selectedTabType,
    )

    override fun invoke(refresher: ViewModelRefresher): HighwaysScreen = createHighwaysPresentation(refresher = refresher)
}
