/*
 * Collects a player name for the score passed in the launching intent's "highscore" extra, which
 * is 0 when the extra is absent. Saving is left to a SaveScoreListener on the submit button. That
 * listener receives this activity, so the views, context and score fields are filled in before it
 * is attached.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class InputHighScore extends Activity{

	Button submitButton;
	EditText nameEdit;
	Context context;

	int highScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_high_score);
		Intent intent = getIntent();
		highScore = intent.getIntExtra("highscore", 0);
		nameEdit = (EditText)this.findViewById(R.id.highscoreEdit);
		submitButton = (Button)this.findViewById(R.id.highscorebutton);
		context = this;
		submitButton.setOnClickListener(new SaveScoreListener(this));
	}
	
}
