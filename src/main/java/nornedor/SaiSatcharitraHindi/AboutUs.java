/*
 * Shows the about layout and sets the MANGAL.TTF font from the app's assets on its text view
 * textView1 when the screen is created.
 */
package nornedor.SaiSatcharitraHindi;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutUs extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.about);
		 Typeface mangalTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		 TextView tv = findViewById(R.id.textView1);
		 tv.setTypeface(mangalTypeface);
	}
	
}
