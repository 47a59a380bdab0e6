/*
 * Requires a title getter and exposes a memberless companion singleton through the Companion
 * constant.
 */
package pl.dorlelor.square.app.common.presentation;

public interface Titled {

	TitledCompanion Companion = TitledCompanion.instance;

	String getTitle();

	public static final class TitledCompanion {

		static final TitledCompanion instance = new TitledCompanion();

		private TitledCompanion() {
		}
	}
}
