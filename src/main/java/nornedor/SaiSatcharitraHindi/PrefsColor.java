/*
 * Shows the preference screen defined in R.xml.prefscolor with a Save button added below the list.
 * PreferenceActivity stores each change as it is made, so Save only closes the screen, and a pause
 * closes it as well.
 */
package nornedor.SaiSatcharitraHindi;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class PrefsColor extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefscolor);
		ListView lv = getListView();
		Button btnSave = new Button(this);
		btnSave.setText("Save");
		btnSave.setGravity(Gravity.CENTER_HORIZONTAL);
		btnSave.setTextAppearance(this, R.style.btnChapt);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv.addFooterView(btnSave);
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
