/*
 * Enum with a single constant, plus a Kotlin EnumEntries list built once from values().
 */
package pl.dorlelor.square.app.feature.notifications.domain;

public enum LogoutNotificationType {

	LOGOUT;

	private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
