/*
 * A do-nothing action; HomeFeatureRenderer seeds every tab holder with it.
 */
package pl.dorlelor.square.app.nav.feature

object EmptyTabInit : () -> Unit {
    override fun invoke() {}
}
