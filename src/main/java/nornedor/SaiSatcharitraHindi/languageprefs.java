/*
 * Shows four toggles that control which languages are visible, backed by the languages table of
 * the sukhmaniSahib database. onCreate binds the views and fonts, loads one stored status per
 * language, checks the matching toggles and wires the click handlers. Tapping a label flips its
 * toggle, and the save button writes every toggle's text back to the table before closing the
 * screen. The database opened while loading stays open for saving and is closed in onDestroy.
 */
package nornedor.SaiSatcharitraHindi;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class languageprefs extends Activity {

	ToggleButton gurmukhiToggle, hindiToggle, englishToggle, translationToggle;
	TextView englishLabel, hindiLabel, gurmukhiLabel, translationLabel;
	Typeface webakharslimFont,tahomaFont, gargiFont;
	Button saveButton;
	SQLiteDatabase database;
	Cursor languageCursor;
	String gurmukhiStatus, hindiStatus, englishStatus, translationStatus;

	/**
	 * Rows ordered by _id map in turn to Gurmukhi, Hindi, English and translation, the same ids 1
	 * to 4 used when saving. The third column of each row is read, and the table must hold at
	 * least four rows for the cursor steps to land on data.
	 */
	private void loadLanguageSettings() {
		database = openOrCreateDatabase("sukhmaniSahib", MODE_PRIVATE, null);
		languageCursor = database.rawQuery("SELECT * FROM languages order by _id", null);
		languageCursor.moveToFirst();
		gurmukhiStatus=languageCursor.getString(2);
		languageCursor.moveToNext();
		hindiStatus=languageCursor.getString(2);
		languageCursor.moveToNext();
		englishStatus=languageCursor.getString(2);
		languageCursor.moveToNext();
		translationStatus=languageCursor.getString(2);
		languageCursor.close();
	}

	private void applyToggleStates() {
		// Only the exact value "On" checks a toggle, and any other stored text leaves it
		// unchecked.
		if (gurmukhiStatus.equals("On")) {
			gurmukhiToggle.setChecked(true);
		} else {
			gurmukhiToggle.setChecked(false);
		}
		if (hindiStatus.equals("On")) {
			hindiToggle.setChecked(true);
		} else {
			hindiToggle.setChecked(false);
		}
		if (englishStatus.equals("On")) {
			englishToggle.setChecked(true);
		} else {
			englishToggle.setChecked(false);
		}
		if (translationStatus.equals("On")) {
			translationToggle.setChecked(true);
		} else {
			translationToggle.setChecked(false);
		}
	}

	/**
	 * Each toggle's current text is stored as that language's isVisible value, so later loads
	 * compare that same text against "On". finish runs only after all four updates have been
	 * issued.
	 */
	private void saveLanguageSettings() {
		String gurmukhiSettings = "UPDATE languages SET isVisible= '"
				+ gurmukhiToggle.getText() + "' WHERE _id = 1;";
		String hindiSettings = "UPDATE languages SET isVisible= '"
				+ hindiToggle.getText() + "' WHERE _id = 2;";
		String englishSettings = "UPDATE languages SET isVisible= '"
				+ englishToggle.getText() + "' WHERE _id = 3;";
		String translationSettings = "UPDATE languages SET isVisible= '"
				+ translationToggle.getText() + "' WHERE _id = 4;";
		database.execSQL(gurmukhiSettings);
		database.execSQL(hindiSettings);
		database.execSQL(englishSettings);
		database.execSQL(translationSettings);
		Toast.makeText(getApplicationContext(), "Language Preferences Saved",
				Toast.LENGTH_LONG).show();
		finish();
	}

	public void bindListeners() {
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving needs at least one toggle whose text is not "Off". For example, if all
				// four read "Off", only the warning toast appears and nothing is written.
				if (!(gurmukhiToggle.getText().equals("Off")
						&& hindiToggle.getText().equals("Off")
						&& englishToggle.getText().equals("Off") && translationToggle
							.getText().equals("Off")))
					saveLanguageSettings();
				else
					Toast.makeText(languageprefs.this,
							"Please select atleast one Language",
							Toast.LENGTH_SHORT).show();
			}
		});

		gurmukhiLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle's text, not its checked state, decides the flip, and both are set
				// together so the saved text and the visible state agree.
				if (gurmukhiToggle.getText().equals("Off")) {
					gurmukhiToggle.setText("On");
					gurmukhiToggle.setChecked(true);
				} else {
					gurmukhiToggle.setText("Off");
					gurmukhiToggle.setChecked(false);

				}
			}
		});

		hindiLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hindiToggle.getText().equals("Off")) {
					hindiToggle.setText("On");
					hindiToggle.setChecked(true);
				} else {
					hindiToggle.setText("Off");
					hindiToggle.setChecked(false);

				}
			}
		});

		englishLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (englishToggle.getText().equals("Off")) {
					englishToggle.setText("On");
					englishToggle.setChecked(true);
				} else {
					englishToggle.setText("Off");
					englishToggle.setChecked(false);

				}
			}
		});

		translationLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (translationToggle.getText().equals("Off")) {
					translationToggle.setText("On");
					translationToggle.setChecked(true);
				} else {
					translationToggle.setText("Off");
					translationToggle.setChecked(false);
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.languageprefs);

		gurmukhiToggle = findViewById(R.id.toggleButton1);
		hindiToggle = findViewById(R.id.toggleButton2);
		englishToggle = findViewById(R.id.toggleButton3);
		translationToggle = findViewById(R.id.toggleButton4);
		gurmukhiLabel = findViewById(R.id.txtGurmukhi);
		hindiLabel = findViewById(R.id.txtHindi);
		englishLabel = findViewById(R.id.txtEnglish);
		translationLabel = findViewById(R.id.txtTranslation);
		gargiFont = Typeface.createFromAsset(getAssets(),"gargi.ttf");
		tahomaFont=Typeface.createFromAsset(getAssets(),"tahoma.ttf");
		webakharslimFont = Typeface.createFromAsset(getAssets(),"webakharslim.ttf");
		gurmukhiLabel.setTypeface(webakharslimFont);
		hindiLabel.setTypeface(gargiFont);
		englishLabel.setTypeface(tahomaFont);
		translationLabel.setTypeface(tahomaFont);
		saveButton = findViewById(R.id.button1);
		
		// The statuses must be loaded before applyToggleStates reads them, and the database stays
		// open so the save handler can use it.
		loadLanguageSettings();
		applyToggleStates();
		bindListeners();

	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened in loadLanguageSettings, which the save handler also uses.
		database.close();
		super.onDestroy();
	}
}
