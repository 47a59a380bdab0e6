/*
 * Groups the filters route's render lambda under a single object.
 */
package pl.dorlelor.square.app.screen.feature.filters

internal object FiltersComposables {
    val renderLambda = FiltersRenderLambda
}
