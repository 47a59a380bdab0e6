/*
 * Provides one shared instance; the private constructor blocks any other construction.
 */
package pl.dorlelor.square.app.common.mapper.amount;

public final class AmountMapper2 {

	public static final AmountMapper2 instance = new AmountMapper2();

	private AmountMapper2() {
	}
}
