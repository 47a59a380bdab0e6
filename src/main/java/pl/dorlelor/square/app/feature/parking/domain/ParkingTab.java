/*
 * Four tabs of the parking list. Declaration order fixes the ordinals, from PARKING at 0 to
 * SETTINGS at 3.
 */
package pl.dorlelor.square.app.feature.parking.domain;

/**
 * Zakładki listy parkingu.
 */
public enum ParkingTab {

	PARKING,
	HISTORY,
	CARS,
	SETTINGS;

	private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
