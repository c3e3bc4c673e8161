// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public final class MusicFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	/** Fails as the engine does when the asset is missing. */
	public static Music createMusicFromAsset(MusicManager manager, Context context, String name) throws IOException {
		// Opens the asset only to check that it exists; no sound data is loaded, unlike
		// AndEngine's media player.
		context.getAssets().open(assetBasePath + name).close();
		Music music = new Music();
		manager.add(music);
		return music;
	}
}
