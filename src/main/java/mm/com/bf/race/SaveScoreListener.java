/*
 * Save button handler of the high score entry screen: reads the typed name and the score, inserts
 * them as one row into the entry table, closes the helper, then opens the score list screen and
 * finishes this one.
 */
package mm.com.bf.race;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

final class SaveScoreListener implements View.OnClickListener {

	final InputHighScore activity;
	SaveScoreListener(InputHighScore inputHighScore) {
		this.activity = inputHighScore;
	}

	@Override
	public void onClick(View v) 
	{
		String name = activity.nameEdit.getText().toString();
		// Stored as text, matching the score TEXT column.
		String score = Integer.toString(activity.highScore);
		ScoreDbHelper mDbHelper = new ScoreDbHelper(activity.context);
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("score", score);
        db.insert("entry", ScoreContract.nullColumnHack, values);
        mDbHelper.close();
		Intent intent = new Intent(activity, ScoreActivity.class);
		activity.startActivity(intent);  
		activity.finish();
	}
	
}
