/*
 * Static shortcut to the factory held by StateFactory.Companion.
 */
package pl.dorlelor.square.app.common.domain;

public abstract class StateFactories {
    public static final StateFactory getStateFactory() {
        return StateFactory.Companion.getFactory();
    }
}
