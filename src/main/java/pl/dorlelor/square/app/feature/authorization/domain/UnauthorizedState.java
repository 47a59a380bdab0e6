/*
 * Singleton CardAction that passes null to its parent; the private constructor keeps instance the
 * only object.
 */
package pl.dorlelor.square.app.feature.authorization.domain;

public final class UnauthorizedState extends FeatureAction.CardAction {
  public static final UnauthorizedState instance = new UnauthorizedState();
  private UnauthorizedState() {
    super(null);
  }
}
