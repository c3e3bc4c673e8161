/*
 * Shows the top five rows of the "entry" table, read through ScoreDbHelper and sorted by numeric
 * score with the highest first. Rows overwrite the placeholder names and "000" scores in order, so
 * with fewer than five rows the remaining slots keep their placeholders. Each score is shown
 * zero-padded to six digits.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

public class ScoreActivity extends Activity {

	private String[] playerNames = {"玩家 1", "玩家 2", "玩家 3", "玩家 4", "玩家 5"};
	private String[] playerScores = {"000", "000","000","000","000"};
	TextView[] scoreViews = new TextView[5];
	TextView[] nameViews = new TextView[5];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toprank);
		ScoreDbHelper mOpenHelper = new ScoreDbHelper(this);
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Adding 0 makes SQLite compare scores as numbers, so "90" sorts below "100" even if
		// scores are stored as text.
		Cursor c = db.query("entry", new String[] {"_id", "name", "score"}, null, null, null, null, "0+score desc");
		int nRows = c.getCount();
		if(nRows!=0){
			// nRows is below 5 here, so the do-while ends at the cursor's end before i passes 4;
			// for example, 3 rows fill indexes 0 to 2.
			if(nRows > 0 && nRows < 5){
				c.moveToFirst();
				int i = 0;
				do{
					playerNames[i] = c.getString(1);
					playerScores[i] = c.getString(2);
					i++;
				}while(c.moveToNext());
			}else if(nRows >= 5){
				c.moveToFirst();
				// With five or more rows only the first five are read; any later rows are ignored.
				for(int i = 0; i < 5; i ++){
					playerNames[i] = c.getString(1);
					playerScores[i] = c.getString(2);
					c.move(1);
				}
			}
		}
		c.close();
		mOpenHelper.close();
		// Name and score views alternate in the id range
		for (int i = 0; i < 5; i++)
		{
			// Assumes the point and name ids interleave, so each next one is 2 higher; for
			// example, i = 2 reads point1 + 4 and name1 + 4.
			scoreViews[i] = (TextView)this.findViewById(R.id.point1 + i*2);
			nameViews[i] = (TextView)this.findViewById(R.id.name1 + i*2);
			// Integer.valueOf throws NumberFormatException if a stored score is not an integer
			// string.
			scoreViews[i].setText(String.format("%06d",Integer.valueOf(playerScores[i])));
			nameViews[i].setText(playerNames[i]);
		}
	}	
	
}
