/*
 * Start screen that lists language choices read from the languages table of a private SQLite
 * database and opens MainActivity for the chosen one. onCreate places the banner, creates the
 * fonts, intent and bundle in initFields, wires the top bar, opens the database, builds the
 * buttons and then stretches the root layout to the screen. Each language button carries its row
 * id as its view id, and the click handler sends that id on as the Language extra. The database
 * stays open for the life of the activity and is closed in onDestroy.
 */
package nornedor.SaiSatcharitraHindi;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resourceids.second.BaseActivity;

import app.resourceids.third.f_2;
import app.resourceids.third.g_2;
import app.resourceids.third.i_2;

public class LandingPage extends BaseActivity implements
View.OnClickListener{
	
	ImageButton shareButton,settingsButton,infoButton;
	Button[] buttons;	
	/**
	 * initFields uses this count to size the buttons, buttonIds and buttonTags arrays.
	 */
	int buttonCount = 8;	
	LinearLayout buttonContainer;
	
	//For AdMob
	private i_2 adView;
	
	/**
	 * One bundle and one intent are shared by every language button, so each click overwrites the
	 * Language and ChapterNumber keys before starting.
	 */
	Bundle extras;
	Intent mainIntent;
	
	TextView headingView;
	
	Typeface buttonTypeface,headingTypeface;
	
	SQLiteDatabase database;
	Cursor cursor;
	
	int[] buttonIds,buttonTags;
	int rowCount;
	
	private void initFields() {
		
		// Load Typefaces
		
		buttonTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		headingTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
    	
		// Initialize heading view and set typeface
				
		headingView = findViewById(R.id.tvHeadingtxt);
		headingView.setTypeface(headingTypeface);
				
		buttons = new Button[buttonCount]; 
		
		mainIntent = new Intent(this, MainActivity.class);
		extras = new Bundle();
		mainIntent.putExtra("clearCache", true);
		// CLEAR_TOP brings an existing MainActivity forward and removes the activities above it;
		// the clearCache boolean goes along with every launch.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Initialize button ids and tags arrays
		buttonIds = new int[buttonCount];
		buttonTags = new int[buttonCount];
	}
	
	private void openDatabase(){
		// Opens the app-private database file of this name, creating an empty one if it does not
		// exist; MainActivity opens the same file.
		database = openOrCreateDatabase("sukhmaniSahib", MODE_PRIVATE, null);
	}
	

	/**
	 * Clears any earlier buttons so a repeat call does not duplicate them, then reads the
	 * languages ordered by _id.
	 */
	private void loadLanguageButtons() {

		if (buttonContainer.getChildCount() > 0) {
			buttonContainer.removeAllViews();
		}

		cursor = database.rawQuery("SELECT * FROM languages order by _id ASC",
				null);
		rowCount = cursor.getCount();

		// An empty table shows an error dialog and leaves the container empty.
		if (rowCount == 0) {
			showAlert("Error", "No records found");
			cursor.close();
			return;
		}

		// The loop runs for i = 1 and 2, so exactly two buttons are made from the first two rows;
		// column 1 gives the label and column 0 the numeric id.
		for (int i = 1; i < 3; i++) {

			cursor.moveToNext();
			Button btnChapt = new Button(this);
			btnChapt.setText("" + cursor.getString(1));
			btnChapt.setGravity(Gravity.CENTER_VERTICAL);
			btnChapt.setBackgroundResource(R.drawable.stylebtnchapter);
			btnChapt.setTextAppearance(this, R.style.btnChapt);
			// The _id text becomes the view id. For example, a row with _id "2" gives a button
			// whose click sends Language 2 with ChapterNumber 1.
			btnChapt.setId(Integer.parseInt(cursor.getString(0)));
			btnChapt.setTypeface(buttonTypeface);
			//set click listener
			btnChapt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					extras.putInt("Language", v.getId());
					extras.putInt("ChapterNumber", 1);
					mainIntent.putExtras(extras);
					
				    startActivity(mainIntent);
				}
			});
		
			btnChapt.setAllCaps(false);
			btnChapt.setTransformationMethod(null);
			
			// LayoutParams with margins
			LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rLayoutParams.setMargins(0, 2, 0, 8);
			// set padding
			btnChapt.setPadding(10, 8, 5, 8);
			// set button attributes
			btnChapt.setLayoutParams(rLayoutParams);			
			// add button to the linear layout
			buttonContainer.addView(btnChapt);
		}
		
		cursor.close();
	}
	
	/**
	 * This method will set linear layout to the max size
	 */
	public void fitLayoutToScreen(){
		
		// find device screen size
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenHeight = displayMetrics.heightPixels;
		// status bar height
		int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }		
        
		// root layout view
		LinearLayout mainContainer = findViewById(R.id.mainContainer); 
		ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
		// The root height becomes the display height minus the status bar height, or the full
		// display height when the status_bar_height resource is missing.
		layoutParams.height = screenHeight - statusBarHeight;
		mainContainer.setLayoutParams(layoutParams);
		
	}
	
	/**
	 * Builds and shows a cancellable dialog with a title and message but no buttons, so the back
	 * key dismisses it.
	 */
	public void showAlert(String title, String message){		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);				
		builder.setMessage(message);		
		builder.show();
	}
	
	/**
	 * Only info and share act here: info opens the ABOUTAPP action, share opens a chooser, and
	 * settings shows the options menu without starting a screen.
	 */
	@Override
	public void onClick(View clicked) {
		
		Intent screenIntent = null;
		
		switch (clicked.getId()) {
		case R.id.btninfo: 
			screenIntent = new Intent("nornedor.SaiSatcharitraHindi.ABOUTAPP");
			break;
		case R.id.btnsettings: 
			openOptionsMenu(); 	
			break;
		case R.id.btnshare:
			Intent share = new Intent(Intent.ACTION_SEND);				
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, "Download Sai SatCharitra Free!!!");
	    	share.putExtra(Intent.EXTRA_TEXT, "Read Shri Sai SatCharitra Parayan including all adhyay / stories in Hindi and English. Download Now Free!!! https://play.google.com/store/apps/details?id=nornedor.SaiSatcharitraHindi");
			startActivity(Intent.createChooser(share, "Share via"));									
			break;

		}
		
		if (screenIntent != null) {
			startActivity(screenIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Create the ad banner
        adView = new i_2(this);
        adView.setAdSize(g_2.o);
        adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        // Add the banner to the ad layout
        LinearLayout layoutAd = findViewById(R.id.layoutAd);
        layoutAd.addView(adView);			
        // Build the ad request and load the ad
        f_2 adRequest = new f_2.a_2().c();
        adView.b(adRequest);

		//Initialize
		buttonContainer = findViewById(R.id.ll_smslistcontianer);
	
		// Must run after buttonContainer is bound and before loadLanguageButtons, which uses the
		// typeface, intent and bundle created here.
		initFields();
		
		// Top navigation initialisation
		shareButton = findViewById(R.id.btnshare);
		settingsButton = findViewById(R.id.btnsettings);
		infoButton = findViewById(R.id.btninfo);
		
		//Add listeners
		shareButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
	
		// Load language buttons from the database
		openDatabase();
		loadLanguageButtons();
		
		//Adjust layout to fit the screen
		fitLayoutToScreen();
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.a();
		}
		// The database opened in onCreate is closed here, after the banner's destroy call.
		database.close();
		super.onDestroy();
	}

	/**
	 * Unlike GotoBookmark, pausing does not finish this screen, so it stays in the back stack.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.c();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.d();
		}
	}
}
