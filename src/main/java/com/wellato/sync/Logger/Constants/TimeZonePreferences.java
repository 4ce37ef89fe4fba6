/*
 * Names the three time zone choices a log formatter can be configured with.
 */
package com.wellato.sync.Logger.Constants;

public enum TimeZonePreferences {
	UTC, LocalTime, CustomTimeZone
}
