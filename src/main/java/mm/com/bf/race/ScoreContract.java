/*
 * Holds the null column hack passed to the score table inserts.
 */
package mm.com.bf.race;

import android.provider.BaseColumns;

public abstract class ScoreContract implements BaseColumns {
    protected static final String nullColumnHack = null;
}
