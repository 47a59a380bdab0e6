package pl.dorlelor.square.app.feature.sylano.session;

/**
 * Empty common supertype for the sylano responses. It adds no state or behavior.
 */
public abstract class SylanoSessionBase {
}
