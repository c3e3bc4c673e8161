// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.audio.music;

import java.util.ArrayList;

/** The music the factory made for one engine. */
public class MusicManager extends ArrayList<Music> {
}
