/*
 * Maps an app version string to a name that a PatternBuilder call chain assembles. Each listed
 * version prefix has its own chain, and one fallback chain covers any input that matches no
 * branch. Each name is built fresh on every call.
 */
package pl.dorlelor.square.app.configuration

import pl.dorlelor.square.app.common.util.PatternBuilder

object VersionConfig {
    /**
     * Only the first three characters are compared, so "3.1.4" becomes "3.1" and takes that
     * branch. An input shorter than three characters, such as "3", is compared whole and falls to
     * else, as does "4.0".
     */
    fun getVersionName(appVersion:String): String =
        when (appVersion.take(3)) {
            "3.0" -> PatternBuilder().o0().T().I().i0().g0().I().g0().A().c0().E().toString()
            "3.1" -> PatternBuilder().d0().X().Z().h0().Z().Z().i0().W().E().A().toString()
            "3.2" -> PatternBuilder().Y().q0().F().G().q0().W().G().n0().T().m0().toString()
            "3.3" -> PatternBuilder().s0().G().f0().o0().h0().l0().T().U().C().V().toString()
            "3.4" -> PatternBuilder().H().C().d0().B().F().o0().k0().D().l0().c0().toString()
            "3.5" -> PatternBuilder().Y().B().C().I().V().z().D().W().z().W().toString()
            "3.6" -> PatternBuilder().B().G().H().V().C().U().T().D().G().U().toString()
            "3.7" -> PatternBuilder().E().T().W().V().F().z().D().U().F().F().toString()
            "3.8" -> PatternBuilder().V().W().z().z().D().H().X().B().z().I().toString()
            "3.9" -> PatternBuilder().T().B().G().T().D().G().C().V().z().Y().toString()
            "3.10" -> PatternBuilder().I().E().F().Y().T().A().Y().A().G().H().toString()
            "3.11" -> PatternBuilder().Y().X().G().E().C().F().V().I().Y().G().toString()
            "3.12" -> PatternBuilder().H().D().Y().X().D().V().W().I().W().A().toString()
            "3.13" -> PatternBuilder().C().F().X().z().D().C().E().I().W().E().toString()
            "3.14" -> PatternBuilder().H().E().U().B().W().Y().H().F().W().F().toString()
            "3.15" -> PatternBuilder().X().C().I().Y().A().z().H().F().A().U().toString()
            else -> PatternBuilder().V().A().V().D().Y().X().E().Y().U().I().toString()
        }
}
