/*
 * Builds a duration string such as "1 hour 5 minutes 0 second" in the constructor, taking singular
 * or plural unit words from the message file; string() returns it.
 */
package me.pelrira.FamoustLottery.Util;

import me.pelrira.FamoustLottery.SettingsManager;

public class TimeFormater {
	private StringBuilder sb;

	public TimeFormater(int hours, int minutes, int seconds) {
		sb = new StringBuilder();

		sb.append(hours);
		space();

		// Counts below 2, including 0 and negatives, use the singular key, so 0 minutes gets the
		// singular word.
		if (hours < 2)
			sb.append(SettingsManager.getInstance().getMessageFile().get("messages.info.hour"));
		else
			sb.append(SettingsManager.getInstance().getMessageFile().get("messages.info.hours"));

		space();

		sb.append(minutes);
		space();

		if (minutes < 2)
			sb.append(SettingsManager.getInstance().getMessageFile().get("messages.info.minute"));
		else
			sb.append(SettingsManager.getInstance().getMessageFile().get("messages.info.minutes"));

		space();

		sb.append(seconds);
		space();
		// No space follows the seconds unit, so the text ends on that word.
		if (seconds < 2)
			sb.append(SettingsManager.getInstance().getMessageFile().get("messages.info.second"));
		else
			sb.append(SettingsManager.getInstance().getMessageFile().get("messages.info.seconds"));
	}

	public void space() {
		sb.append(" ");
	}

	public String string() {
		return sb.toString();
	}
}
