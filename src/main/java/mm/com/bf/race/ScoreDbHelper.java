/*
 * Opens score.db at schema version 4 with one entry table of id, name and score text columns; any
 * version change, up or down, drops the table and seeds it with two default scores.
 */
package mm.com.bf.race;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ScoreDbHelper extends SQLiteOpenHelper
{
	public ScoreDbHelper(Context context) {
		super(context, "score.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		final String SQL_CREATE_TABLE = "CREATE TABLE entry (_id INTEGER PRIMARY KEY,name TEXT,score TEXT )";
		db.execSQL(SQL_CREATE_TABLE);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Downgrades reuse the upgrade path, so stored scores are lost either way.
		this.onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL("DROP TABLE IF EXISTS entry");
        onCreate(db);
        
        ContentValues values = new ContentValues();
        values.put("name", "东哥");
        values.put("score", "20000");
        db.insert("entry", ScoreContract.nullColumnHack, values);
        
        // The same ContentValues is reused; these puts overwrite both keys before the second
        // insert.
        values.put("name", "舒马赫");
        values.put("score", "10000");
        db.insert("entry", ScoreContract.nullColumnHack, values);
	}

}
