/*
 * Reads a saved reading position from five small files in app-private storage and offers a button
 * that reopens ShlokaDetail at that position. onCreate binds the views and fonts, then calls
 * loadBookmark to fill the five String fields, then showBookmarkState to pick between a not-found
 * message and the bookmark. Both must run in that order before any click is handled. The same
 * fields feed the extras bundle that onClick builds, and a chapter number of "0" is treated as no
 * bookmark in both places. The screen also hosts a banner and a top bar with share, settings and
 * info buttons, and it closes itself on pause.
 */
package nornedor.SaiSatcharitraHindi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.resourceids.second.BaseActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.resourceids.third.f_2;
import app.resourceids.third.g_2;
import app.resourceids.third.i_2;

public class GotoBookmark extends BaseActivity implements View.OnClickListener{
	
	Button bookmarkButton;
	TextView chapterHeadView,shlokaHeadView, chapterNameView, firstTextView;
	
	//For AdMob
	private i_2 adView;
	
	//Bookmark Button Icons
	ImageButton shareButton,settingsButton,infoButton;
	
	Typeface mangalTypeface, bodyTypeface;
	
	String chapterNumber,chapterName,shlokaNumber,shlokaName, currentPosition;
	
	//Bookmark file names
	String chapterNumberKey = "chapternumber";
	String chapterTitleKey = "chaptertitle";
	String shlokaNumberKey = "shlokanum";
	String shlokaNameKey = "shlokaname";
	String currentPositionKey = "currentPosition";
	
	
	/**
	 * Streams for the five bookmark files; loadBookmark opens all of them and closes each one
	 * after reading it to the end.
	 */
	FileInputStream chapterNumberStream = null;
	FileInputStream chapterTitleStream = null;
	FileInputStream shlokaNumberStream = null;
	FileInputStream shlokaNameStream = null;
	FileInputStream positionStream = null;
	
	
	/**
	 * Scratch state reused by loadBookmark, which gives each value a fresh StringBuffer and a
	 * fresh 1024-byte array before reading it.
	 */
	StringBuffer strContent;
	byte[] readBuffer;
	
	/**
	 * Opens all five files first, then reads each one in turn into its field: chapter number,
	 * title, shloka number, shloka name, then position. Read errors are printed, and the field
	 * keeps whatever text was collected before the error.
	 */
	private void loadBookmark(){
		try{
			chapterNumberStream = openFileInput(chapterNumberKey);
			chapterTitleStream = openFileInput(chapterTitleKey);
			shlokaNumberStream = openFileInput(shlokaNumberKey);
			shlokaNameStream = openFileInput(shlokaNameKey);
			positionStream = openFileInput(currentPositionKey);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		strContent = new StringBuffer("");
		readBuffer = new byte[1024];
		
		
		try{
			while (chapterNumberStream.read(readBuffer) != -1) {
				// The whole 1024-byte array becomes a String, so a short file holding "12" yields
				// "12" followed by 1022 NUL characters; the trim below strips them, because trim
				// drops every character up to the space code.
				strContent.append(new String(readBuffer));
			}  
			chapterNumberStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		chapterNumber = strContent.toString().trim();
		
		strContent = new StringBuffer("");
		readBuffer = new byte[1024];
		
		try{
			while (chapterTitleStream.read(readBuffer) != -1) {
				strContent.append(new String(readBuffer));
			}  
			chapterTitleStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		chapterName = strContent.toString().trim();
		
		strContent = new StringBuffer("");
		readBuffer = new byte[1024];
		try{
			while (shlokaNumberStream.read(readBuffer) != -1) {
				strContent.append(new String(readBuffer));
			}  
			shlokaNumberStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		shlokaNumber = strContent.toString().trim();

		strContent = new StringBuffer("");
		readBuffer = new byte[1024];
		try{
			while (shlokaNameStream.read(readBuffer) != -1) {
				strContent.append(new String(readBuffer));
			}  
			shlokaNameStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		shlokaName = strContent.toString().trim();

		strContent = new StringBuffer("");
		readBuffer = new byte[1024];
		try{
			while (positionStream.read(readBuffer) != -1) {
				strContent.append(new String(readBuffer));
			}  
			positionStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The position is kept as text and parsed to an int only when the bookmark button is
		// pressed.
		currentPosition = strContent.toString().trim();
		
	}
	
	/**
	 * Needs loadBookmark to have set chapterNumber first. The value "0" hides the go button and
	 * shows the two not-found texts. Any other value shows the go button and the shloka name with
	 * a "Chapter " prefix.
	 */
	private void showBookmarkState(){			
		if(chapterNumber.equals("0")) {
			chapterNameView.setVisibility(View.GONE);
			bookmarkButton.setVisibility(View.GONE);
			shlokaHeadView.setText("Bookmark not found.");		
			chapterHeadView.setVisibility(View.VISIBLE);
			chapterHeadView.setText("Please save bookmark by pressing star icon on the Detail Page.");			
		} else{	
			chapterNameView.setVisibility(View.VISIBLE);
			bookmarkButton.setVisibility(View.VISIBLE);
			shlokaHeadView.setText("Chapter " + shlokaName);
			chapterNameView.setText(chapterName);
			chapterNameView.setVisibility(View.GONE);
		}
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
        // The height comes from the platform's status_bar_height dimension; if that resource is
        // not found, the id is 0 and nothing is subtracted.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }		
        
		// root layout view
		LinearLayout mainContainer = findViewById(R.id.mainContainer); 
		ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
		// For example, a 1920 px display with a 72 px status bar gives the root container a height
		// of 1848 px.
		layoutParams.height = screenHeight - statusBarHeight;
		mainContainer.setLayoutParams(layoutParams);
		
	}	
	
	/**
	 * Handles the bookmark button and the three top-bar buttons. Cases that set screenIntent are
	 * started at the end, while settings and share act directly and leave it null.
	 */
	@Override
	public void onClick(View clicked) {
		Intent screenIntent = null;
		
		switch (clicked.getId()) {
		
		case R.id.btnGotoBookmark:
			// With no saved bookmark, only a short toast is shown and no screen is opened.
			if(chapterNumber.equals("0")){	
				Toast.makeText(this, "Bookmark not found. \nPlease save bookmark by pressing star icon on the Detail Page.", Toast.LENGTH_SHORT)
				  .show();
			}else{			
				screenIntent = new Intent(GotoBookmark.this,ShlokaDetail.class);
				// The numeric extras are parsed from the stored text with Integer.parseInt, which
				// throws NumberFormatException on anything other than an optional sign and digits.
				Bundle extras = new Bundle();			
				extras.putInt("ChapterNumber", Integer.parseInt(chapterNumber));			
				extras.putString("ChapterName", chapterName);		
				extras.putInt("Language", Integer.parseInt(chapterName));			
				extras.putInt("ShlokaNumber", Integer.parseInt(shlokaNumber));
				extras.putString("ShlokaName", shlokaName);
				extras.putInt("currentMovePosition", Integer.parseInt(currentPosition));				
				screenIntent.putExtras(extras);			
			}
		break;
		case R.id.btninfo: 
			// Resolved by action name only, so the target is whichever activity declares this
			// action.
			screenIntent = new Intent("nornedor.SaiSatcharitraHindi.PREFSLANGUAGE");
			break;
		case R.id.btnsettings: 
			openOptionsMenu(); 	
			break;
		case R.id.btnshare:
			// Share goes through a chooser, so the user picks which app receives the plain-text
			// subject and message.
			Intent share = new Intent(Intent.ACTION_SEND);				
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, "Download Sai SatCharitra Free!!!");
	    	share.putExtra(Intent.EXTRA_TEXT, "Read Shri Sai SatCharitra Parayan including all adhyay / stories in Hindi and English. Download Now Free!!! https://play.google.com/store/apps/details?id=nornedor.SaiSatcharitraHindi");
			startActivity(Intent.createChooser(share, "Share via"));									
			break;			
		}
		
		
			if(screenIntent != null){
				startActivity(screenIntent);			
			}
	}
	
	/**
	 * Views must be bound before loadBookmark and showBookmarkState run, because showBookmarkState
	 * writes into them. The top-bar listeners and fitLayoutToScreen are set up after the banner is
	 * placed in layoutAd.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getbookmark);
		
		//Initialize
		bookmarkButton = findViewById(R.id.btnGotoBookmark);
		chapterNameView = findViewById(R.id.tvChapterName);
		firstTextView = findViewById(R.id.tv1);
		shlokaHeadView = findViewById(R.id.tvShlokaHead);
		chapterHeadView = findViewById(R.id.tvChapterHead);
		
		// LOAD Mangal Type Face from assets
		mangalTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		
		// LOAD Mangal Type Face from assets
		bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		
		//Set fonts to all text views
		chapterNameView.setTypeface(bodyTypeface); 
		firstTextView.setTypeface(bodyTypeface);
		// Headings get mangalTypeface and body views get bodyTypeface; both load MANGAL.TTF, so
		// the split only matters if one of the assets is changed.
		shlokaHeadView.setTypeface(mangalTypeface);
		chapterHeadView.setTypeface(mangalTypeface);
		bookmarkButton.setTypeface(bodyTypeface);
		
		//LOAD Bookmark state
        loadBookmark();	
        
        //Show bookmark information
        showBookmarkState();
        
		bookmarkButton.setOnClickListener(this);
		
		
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
		
		// Top navigation initialisation
		shareButton = findViewById(R.id.btnshare);
		settingsButton = findViewById(R.id.btnsettings);
		infoButton = findViewById(R.id.btninfo);
		
		//Add listeners
		shareButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		
		//Adjust layout to fit the screen
		fitLayoutToScreen();

	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.a();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.c();
		}
		super.onPause();
		// Finishing on every pause closes this screen whenever another activity comes to the
		// front, such as ShlokaDetail, the chooser or the info screen. Back navigation then skips
		// it, and a later visit reloads the bookmark through onCreate.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.d();
		}
	}
	
	/**
	 * onStart and onStop only pass the call up to BaseActivity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
