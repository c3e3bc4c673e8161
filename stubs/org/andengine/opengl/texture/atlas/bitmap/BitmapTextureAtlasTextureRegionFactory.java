// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/** Regions take their size from the asset image's bounds, which must fit the atlas at the given place. */
public final class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static ITextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
		return createTiledFromAsset(atlas, context, name, x, y, 1, 1);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y,
			int tileColumns, int tileRows) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try {
			InputStream in = context.getAssets().open(assetBasePath + name);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to load " + assetBasePath + name, e);
		}
		if (bounds.outWidth <= 0 || x + bounds.outWidth > atlas.getWidth() || y + bounds.outHeight > atlas.getHeight()) {
			throw new IllegalArgumentException(name + " does not fit its atlas at " + x + "," + y);
		}
		// Only the image bounds are read; unlike AndEngine, no image source is added to the atlas.
		return new TiledTextureRegion(bounds.outWidth, bounds.outHeight, tileColumns, tileRows);
	}
}
