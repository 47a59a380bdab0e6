/*
 * Maps the app environment to a name string. PRODUCTION gets one string assembled by a
 * PatternBuilder chain, and every other environment shares a second one; both are rebuilt on each
 * call.
 */
package pl.dorlelor.square.app.configuration

import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.common.util.PatternBuilder

object EnvironmentConfig {
    fun getEnvironmentName(environment: AppConfiguration2.Environment): String =
        when (environment) {
            AppConfiguration2.Environment.PRODUCTION -> PatternBuilder().B().X().C().X().C().V().G().Y().X().H().H().C().X().Y().W().G().I().F().I().H().E().A().Y().C().D().H().T().W().B().D().z().W().toString()
            else -> PatternBuilder().f0().B().P().a0().T().l0().a0().toString()
        }
}
