/*
 * Lists chapters from the ChapterName table as buttons labelled in the language given by the
 * Language extra, and opens ShlokaDetail for the chapter tapped. onCreate reads that extra first,
 * because loadChapterButtons picks the label prefix and font from it. It then places the banner,
 * runs initFields for fonts and the shared intent, wires the top bar, opens the database and
 * builds the list. Each button's view id is the row's _id and is sent on as the ShlokaNumber
 * extra. The database stays open until onDestroy.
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

public class MainActivity extends BaseActivity implements
View.OnClickListener{
	
	ImageButton shareButton,settingsButton,infoButton;
	Button[] buttons;	
	int buttonCount = 8;	
	LinearLayout buttonContainer;
	
	//For AdMob
	private i_2 adView;
	
	Bundle extras, loadedExtras;
	Intent chapterIntent;
	
	TextView headingView;
	
	/**
	 * gargi is set on Hindi chapter labels, and tahoma on English labels and the heading.
	 */
	Typeface gargiTypeface,mangalTypeface,tahomaTypeface;
	
	SQLiteDatabase database;
	Cursor cursor;
	
	int[] buttonIds,buttonTags;
	/**
	 * language holds the Language extra: 1 gives Hindi labels and 2 gives English labels, as
	 * applied in loadChapterButtons.
	 */
	int rowCount,language;
	
	private void initFields() {
		
		// Load Typefaces
		mangalTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		gargiTypeface = Typeface.createFromAsset(getAssets(), "gargi.ttf");
		tahomaTypeface = Typeface.createFromAsset(getAssets(), "tahoma.ttf");
    	
		// Initialize heading view and set typeface
				
		headingView = findViewById(R.id.tvHeadingtxt);
		headingView.setTypeface(tahomaTypeface);
				
		buttons = new Button[buttonCount]; 
		
		// One intent and one bundle serve every chapter button; each click rewrites the keys and
		// attaches the bundle again before starting.
		chapterIntent = new Intent(this, ShlokaDetail.class);
		extras = new Bundle();
		chapterIntent.putExtra("clearCache", true);
		// CLEAR_TOP reuses an existing ShlokaDetail and removes the activities above it.
		chapterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Initialize button ids and tags arrays
		buttonIds = new int[buttonCount];
		buttonTags = new int[buttonCount];

	}
	
	private void openDatabase(){
		// Opens the same private database file as LandingPage, creating an empty one if it is
		// missing.
		database = openOrCreateDatabase("sukhmaniSahib", MODE_PRIVATE, null);
	}
	

	/**
	 * Rebuilds the list from scratch: removes the old buttons, adds one button per ChapterName row
	 * in _id order, then closes the cursor.
	 */
	private void loadChapterButtons() {

		if (buttonContainer.getChildCount() > 0) {
			buttonContainer.removeAllViews();
		}

		cursor = database.rawQuery("SELECT * FROM ChapterName order by _id ASC",
				null);
		rowCount = cursor.getCount();

		if (rowCount == 0) {
			showAlert("Error", "No records found");
			cursor.close();
			return;
		}

		// Unlike the language list, this loop covers every row and stops when moveToNext returns
		// false.
		while (cursor.moveToNext()) {

			
			Button btnChapt = new Button(this);
			//Select Language
			if (language == 1){				
				btnChapt.setText("अध्याय " + cursor.getString(1));
				btnChapt.setTypeface(gargiTypeface);
			}else if (language == 2 ){				
				btnChapt.setText("Chapter " + cursor.getString(1));
				btnChapt.setTypeface(tahomaTypeface);
			}
			btnChapt.setGravity(Gravity.CENTER_VERTICAL);
			btnChapt.setBackgroundResource(R.drawable.stylebtnchapter);
			btnChapt.setTextAppearance(this, R.style.btnChapt);
			// The view id is the parsed _id, so _id must hold digits. A click sends it as
			// ShlokaNumber together with ChapterNumber 1 and the current language.
			btnChapt.setId(Integer.parseInt(cursor.getString(0)));
			//set click listener
			btnChapt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					extras.putInt("ShlokaNumber", v.getId());
					extras.putInt("ChapterNumber", 1);
					extras.putInt("Language", language);
					chapterIntent.putExtras(extras);
				    startActivity(chapterIntent);
				}
			});
		
			btnChapt.setAllCaps(false);
			btnChapt.setTransformationMethod(null);
			
			// LayoutParams with margins
			LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rLayoutParams.setMargins(0, 2, 0, 0);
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
		// The root height becomes the display height minus the status bar height, for example 1920
		// − 72 = 1848 px.
		ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
		layoutParams.height = screenHeight - statusBarHeight;
		mainContainer.setLayoutParams(layoutParams);
		
	}
	
	/**
	 * Shown when ChapterName has no rows; the dialog has no buttons and is dismissed with the back
	 * key.
	 */
	public void showAlert(String title, String message){		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);				
		builder.setMessage(message);		
		builder.show();
	}
	
	/**
	 * Info opens the ABOUTAPP action, share opens a chooser, and settings shows the options menu;
	 * only info starts through screenIntent.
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
		
		// Get the extras from previous activity
		loadedExtras = getIntent().getExtras();
		// This screen expects to be opened with extras, as LandingPage does. getInt returns 0 for
		// an absent key, which matches neither language and leaves every label empty.
		language = loadedExtras.getInt("Language");
		
		// Create the ad banner
        adView = new i_2(this);
        adView.setAdSize(g_2.o);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // Add the banner to the ad layout
        LinearLayout layoutAd = findViewById(R.id.layoutAd);
        layoutAd.addView(adView);			
        // Build the ad request and load the ad
        f_2 adRequest = new f_2.a_2().c();
        adView.b(adRequest);

		//Initialize
		buttonContainer = findViewById(R.id.ll_smslistcontianer);
	
		initFields();
		
		// Top navigation initialisation
		shareButton = findViewById(R.id.btnshare);
		settingsButton = findViewById(R.id.btnsettings);
		infoButton = findViewById(R.id.btninfo);
		
		//Add listeners
		shareButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
	
		// Load chapter buttons from the database
		openDatabase();
		// Runs after initFields and openDatabase, because it needs the fonts, the shared intent
		// and the open database.
		loadChapterButtons();
		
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
	 * Pausing leaves this screen alive in the back stack.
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
