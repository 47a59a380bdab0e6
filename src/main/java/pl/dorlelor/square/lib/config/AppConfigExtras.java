/*
 * Holds two strings, each built once in the static initializer from a fixed call chain on a fresh
 * PatternBuilder followed by toString, with instance as the only object. Both chains begin with
 * the same eight calls as the AppConfig chains and end with the same last seven calls, and differ
 * only in between.
 */
package pl.dorlelor.square.lib.config;

import pl.dorlelor.square.app.common.util.PatternBuilder;

public final class AppConfigExtras {
    public static final AppConfigExtras instance;
    private static final String primaryValue;
    private static final String secondaryValue;
    public final String getSecondaryValue() {
        return secondaryValue;
    }
    public final String getPrimaryValue() {
        return primaryValue;
    }
    static {
        AppConfigExtras appConfigExtras = new AppConfigExtras();
        instance = appConfigExtras;

        PatternBuilder builder0 = new PatternBuilder();
        primaryValue = builder0.a0().m0().m0().i0().l0().K().R().R().V().a0().T().m0().P().o0().b0().W().X().h0().P().U().X().P().m0().X().l0().m0().M().b0().g0().m0().M().Z().g0().U().M().i0().e0().toString();

        PatternBuilder builder1 = new PatternBuilder();
        secondaryValue = builder1.a0().m0().m0().i0().l0().K().R().R().o0().X().k0().b0().Y().r0().M().Z().g0().U().M().i0().e0().toString();
    }
    private AppConfigExtras() {
    }
}
