/*
 * Static helpers that keep race progress in one private SharedPreferences file. It holds the
 * current car and track, per-car abrasion, bought flags per car and track, three power-up counts
 * and the first-run prompt flag. Reads fall back to defaults for missing keys, and each write uses
 * commit(), which stores the change before returning.
 */
package mm.com.bf.race;

import android.content.Context;
import android.content.SharedPreferences;

final public class SaveData {

	/**
	 * Every method opens the file under this name, so renaming it starts from an empty file and
	 * past saves are no longer read.
	 */
	static String prefsName = "mm.com.bf.race.SaveDb";

	static int getCurCarIndex(Context context) {
		return context.getSharedPreferences(SaveData.prefsName, Context.MODE_PRIVATE).getInt(
				"curCarIndex", 0);
	}

	/**
	 * Reads key CAR<index>ABRASEVALUE, e.g. CAR2ABRASEVALUE, defaulting to 0 and clamping anything
	 * above 60 down to 60.
	 */
	static int getCarAbrasion(Context context, int carIndex) {
		int abrasionValue = context.getSharedPreferences(SaveData.prefsName, Context.MODE_PRIVATE)
				.getInt("CAR" + carIndex + "ABRASEVALUE", 0);

		if (abrasionValue > 60) {
			abrasionValue = 60;
		}
		return abrasionValue;
	}

	/**
	 * Stores the value as given with no clamping; only reads clamp it.
	 */
	static void setCarAbrasion(Context context, int carIndex,
			int abrasionValue) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("CAR" + carIndex + "ABRASEVALUE", abrasionValue);
		editor.commit();
	}

	static int getCurTrackIndex(Context context) {
		return context.getSharedPreferences(SaveData.prefsName, Context.MODE_PRIVATE).getInt(
				"curTrackIndex", 0);
	}

	/**
	 * Remaining wear out of 60, e.g. a stored 45 leaves 15.
	 */
	static int getCarAbrasionLeft(Context context, int carIndex) {
		return 60 - getCarAbrasion(context, carIndex);
	}

	/**
	 * Works on the clamped read, so a stored 75 is written back as 59, and 0 stays 0.
	 */
	static void reduceCarAbrasion(Context context, int carIndex) {
		int abrasionValue = getCarAbrasion(context, carIndex);
		if (abrasionValue > 0) {
			abrasionValue--;
		}
		setCarAbrasion(context, carIndex, abrasionValue);
	}

	static boolean shouldShowNewPeoplePrompt(Context context) {
		return context.getSharedPreferences(SaveData.prefsName, Context.MODE_PRIVATE).getBoolean(
				"newPeoplePrompt", true);
	}

	static void disableNewPeoplePrompt(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("newPeoplePrompt", false);
		editor.commit();
	}

	/**
	 * Increments the clamped value up to 60, e.g. 59 becomes 60 and 60 stays 60.
	 */
	static void increaseCarAbrasion(Context context, int carIndex) {
		int abrasionValue = getCarAbrasion(context, carIndex);

		if (abrasionValue < 60) {
			abrasionValue++;
		}
		setCarAbrasion(context, carIndex, abrasionValue);
	}

	/**
	 * Defaults to true only for index 0, so car 0 counts as bought before anything is saved.
	 */
	static boolean isCarBought(Context context, int carIndex) {
		return context.getSharedPreferences(SaveData.prefsName, Context.MODE_PRIVATE).getBoolean(
				"CAR" + carIndex + "ISBUY", carIndex == 0);
	}

	static void setCarBought(Context context, int carIndex) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("CAR" + carIndex + "ISBUY", true);
		editor.commit();
	}

	static void setCurCarIndex(Context context, int carIndex) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("curCarIndex", carIndex);
		editor.commit();
	}

	/**
	 * Same default as isCarBought: track 0 is bought without a stored flag.
	 */
	static boolean isTrackBought(Context context, int trackIndex) {
		return context.getSharedPreferences(SaveData.prefsName, Context.MODE_PRIVATE).getBoolean(
				"TRACK" + trackIndex + "ISBUY", trackIndex == 0);
	}

	static void setTrackBought(Context context, int trackIndex) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("TRACK" + trackIndex + "ISBUY", true);
		editor.commit();
	}

	static void setCurTrackIndex(Context context, int trackIndex) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("curTrackIndex", trackIndex);
		editor.commit();
	}

	/**
	 * Adds 20 to count 1, 2 or 3, starting from 2 when unset, so a first call with 1 stores 22.
	 * Any other index adds 20 to all three counts.
	 */
	static void addPowerUps(Context context, int powerUpIndex) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		int power1Num = settings.getInt("power1Num", 2);
		int power2Num = settings.getInt("power2Num", 2);
		int power3Num = settings.getInt("power3Num", 2);

		switch (powerUpIndex) {
		case 1:
			power1Num += 20;

			editor.putInt("power1Num", power1Num);
			break;
		case 2:
			power2Num += 20;

			editor.putInt("power2Num", power2Num);
			break;
		case 3:
			power3Num += 20;

			editor.putInt("power3Num", power3Num);
			break;
		default:
			power1Num += 20;

			editor.putInt("power1Num", power1Num);
			power2Num += 20;

			editor.putInt("power2Num", power2Num);
			power3Num += 20;

			editor.putInt("power3Num", power3Num);
			break;
		}
		editor.commit();
	}

	/**
	 * Defaults to 2, matching addPowerUps and usePowerUp.
	 */
	static int getPowerNum(Context context, int powerIndex) {
		return context.getSharedPreferences(SaveData.prefsName, Context.MODE_PRIVATE)
				.getInt("power" + powerIndex + "Num", 2);
	}

	static void usePowerUp(Context context, int powerIndex) {
		SharedPreferences settings = context.getSharedPreferences(
				SaveData.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Decrements but never below 0: 2 becomes 1, 0 stays 0, and a stored negative is rewritten
		// as 0.
		int powerNum = settings.getInt("power" + powerIndex + "Num", 2);
		if (powerNum > 0) {
			powerNum--;
		} else {
			powerNum = 0;
		}
		editor.putInt("power" + powerIndex + "Num", powerNum);
		editor.commit();
	}
}
