/*
 * Holds three strings, each built once during class initialization by running a fixed call chain
 * on its own new PatternBuilder and taking toString of the result. The private constructor leaves
 * instance as the only object, and the getters are instance methods that return the static fields.
 * The tertiary chain is the primary chain with four calls removed right after the shared opening
 * eight. Each chain uses a separate builder, so editing one chain changes only its own string.
 */
package pl.dorlelor.square.lib.config;

import pl.dorlelor.square.app.common.util.PatternBuilder;

public final class AppConfig {
    public static final AppConfig instance;
    private static final String primaryValue;
    private static final String secondaryValue;
    private static final String tertiaryValue;
    public final String getPrimaryValue() {
        return primaryValue;
    }
    public final String getSecondaryValue() {
        return secondaryValue;
    }
    public final String getTertiaryValue() {
        return tertiaryValue;
    }
    static {
        AppConfig appConfig = new AppConfig();
        instance = appConfig;

        PatternBuilder builder0 = new PatternBuilder();
        primaryValue = builder0.a0().m0().m0().i0().l0().K().R().R().T().i0().b0().M().l0().X().V().n0().k0().X().M().o0().X().e0().h0().U().T().g0().d0().M().i0().e0().R().toString();

        PatternBuilder builder1 = new PatternBuilder();
        secondaryValue = builder1.a().i().s0().T().s().r0().a().G().a0().i0().A().E().x().f0().p().n().a0().W().e0().i0().j0().p().b0().I().t().G().f0().U().Z().y().s0().T().e0().i0().F().j().Z().P().q().toString();

        PatternBuilder builder2 = new PatternBuilder();
        tertiaryValue = builder2.a0().m0().m0().i0().l0().K().R().R().l0().X().V().n0().k0().X().M().o0().X().e0().h0().U().T().g0().d0().M().i0().e0().R().toString();

    }
    private AppConfig() {
    }
}
