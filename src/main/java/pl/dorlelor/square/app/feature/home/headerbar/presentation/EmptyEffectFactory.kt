/*
 * Zero-argument function object that always returns HeaderBarAction.IdleAction.
 */
package pl.dorlelor.square.app.feature.home.headerbar.presentation

internal object EmptyEffectFactory : () -> HeaderBarAction {
  override fun invoke(): HeaderBarAction = HeaderBarAction.IdleAction
}
