/*
 * Shows three buttons that act on text handed over by the caller as the "SMSData" extra.
 * whatsappButton sends the text to one named package through a chooser, facebookButton sends it
 * through any app the chooser offers, and closeButton finishes the screen. onCreate reads the text
 * before any click can use it, and the activity finishes itself whenever it is paused.
 */
package nornedor.SaiSatcharitraHindi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ShareVia extends Activity implements View.OnClickListener {

	Button	 whatsappButton, closeButton, facebookButton;
	Bundle extras;
	String shareText;

	 Typeface typeface;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnWhatsapp:
			Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
			whatsappIntent.setType("text/plain");
			whatsappIntent.setPackage("com.whatsapp");
			whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(whatsappIntent, "Share with"));
			break;

		case R.id.btnClose:
			this.finish();
			break;

		// Besides unknown ids, this branch serves facebookButton; its intent names no package, and
		// ""+ turns a null text into the string null.
		default:
			Intent defaultIntent = new Intent(android.content.Intent.ACTION_SEND);
			defaultIntent.setType("text/plain");
			defaultIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""+shareText);
			startActivity(Intent.createChooser(defaultIntent, "Share via"));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharevia);
		
		typeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		whatsappButton = findViewById(R.id.btnWhatsapp);
		closeButton = findViewById(R.id.btnClose);
		facebookButton = findViewById(R.id.btnFacebook);

		whatsappButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);

		
		// The caller must put a bundle holding an "SMSData" string on the intent; getExtras
		// returns null when the intent carries no extras.
		extras = getIntent().getExtras();
		shareText = extras.getString("SMSData");

		whatsappButton.setTypeface(typeface);
		closeButton.setTypeface(typeface);
		facebookButton.setTypeface(typeface);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground for any reason ends the activity, so it is not kept for a later
		// return.
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
