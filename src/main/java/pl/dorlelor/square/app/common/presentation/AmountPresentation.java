/*
 * A lifecycle-owning presentation that also reports an amount as a double.
 */
package pl.dorlelor.square.app.common.presentation;

public interface AmountPresentation
	extends LifecycleOwner {
	double getAmount();
}
