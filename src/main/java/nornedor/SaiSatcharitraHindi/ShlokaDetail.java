/*
 * Displays one page of the path table at a time, chosen by shlokaNumber, as a heading plus one
 * verse TextView per row inside contentArea, in the script picked by language. onCreate opens the
 * database, counts rows to fix totalPages, then builds the page; onResume reapplies preferences
 * and rebuilds it, and prev/next clicks change shlokaNumber and rebuild. pathCursor, shlokaNumber
 * and scrollY are shared between loading, navigation, bookmarking and sharing, and the database
 * stays open until onDestroy. Bookmarks are written to five private files, and sharing hands the
 * visible text to ShareVia.
 */
package nornedor.SaiSatcharitraHindi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.resourceids.second.BaseActivity;

import java.io.FileOutputStream;

import app.resourceids.third.f_2;
import app.resourceids.third.g_2;
import app.resourceids.third.i_2;
import app.resourceids.third.m_2;

import u0.a_2;
import u0.b_2;

public class ShlokaDetail extends BaseActivity implements View.OnClickListener {

	ImageButton prevButton, nextButton, settingsButton, bookmarkButton, shareButton, fullscreenButton;
	LinearLayout contentArea, headerLayout, readingLayout, adLayout;
	/**
	 * pathCursor holds the rows of the current page and is replaced on each load; allPathsCursor
	 * lives only long enough to count rows.
	 */
	Cursor pathCursor, languageCursor, allPathsCursor;
	SQLiteDatabase database;
	Bundle extras;
	/**
	 * language selects the verse column and typeface: 1 uses column 2 with gargi, 2 uses column 3
	 * with tahoma; isFullscreen is only ever 0 or 1.
	 */
	int shlokaNumber, chapterNumber, language, isFullscreen;
	String translationText, shlokaName, chapterName, shareText;
	int[] indexes;
	/**
	 * Names of the private files the bookmark button writes; Splash creates files with the same
	 * names, filled with "0", on first run.
	 */
	String chapterNumberKey = "chapternumber";
	String chapterTitleKey = "chaptertitle";
	String shlokaNumberKey = "shlokanum";
	String shlokaNameKey = "shlokaname";
	String currentPositionKey = "currentPosition";
	FileOutputStream fos;

	ScrollView scrollView;
	/**
	 * scrollY tracks the live scroll offset and is what a bookmark saves; scrollPosition is the
	 * offset to restore, read from the intent and zeroed after prev/next.
	 */
	int scrollY, scrollPosition;
	float fontSize;
	String fontColor, firstLanguage, secondLanguage;
	SharedPreferences prefs;

	LinearLayout.LayoutParams verseLayoutParams;
	LinearLayout.LayoutParams headingLayoutParams;

	/**
	 * totalPages is set to the row count of path, one page per row, and caps next navigation.
	 */
	int totalShlokas, pageRowCount, totalPathRows, totalPages, arraySize = 1;

	TextView titleView, headingView, sanskritView, translationView, translationHeadView, shlokaHeadView;
	Typeface mangalTypeface, gargiTypeface, tahomaTypeface, webakharslimTypeface;

	private i_2 adView;
	private a_2 mInterstitialAd;
	/**
	 * adCounter counts prev/next clicks and calls showInterstitialAd each time it reaches
	 * adInterval, then restarts from 0.
	 */
	int adCounter = 0;
	int adInterval = 4;
	f_2 adRequest;

	/**
	 * Queries the path row whose _id is shlokaNumber, adds a heading and one verse view per row,
	 * then reapplies preferences. When chapterNumber is not 1 the query is skipped and the
	 * existing pathCursor is read again.
	 */
	private void loadChapterPages() {
		if (chapterNumber == 1) {
			// The page's previous cursor is closed before the new one replaces it.
			if (pathCursor != null)
				pathCursor.close();
			pathCursor = database.rawQuery(
					"SELECT * FROM path where _id=" + shlokaNumber + " order by _id", null);
		}
		pageRowCount = pathCursor.getCount();

		// With no rows a dialog appears and the views of the previous page are left as they were.
		if (pageRowCount == 0) {
			showMessage("Error", "No records found");
			return;
		} else {
			// moveToFirst is needed because the do-while below reads before it advances; the loop
			// then visits every row once.
			pathCursor.moveToFirst();
			translationText = "";

			// Clearing first keeps a reload, such as the one onResume does right after onCreate,
			// from stacking a second copy of the page.
			if (contentArea.getChildCount() > 0) {
				contentArea.removeAllViews();
			}

			// This replaces the chapterName that setupViews put in titleView, so setupViews must
			// run before this method for the page label to show.
			titleView.setText("Page " + pathCursor.getString(1));

			verseLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			verseLayoutParams.setMargins(10, 0, 10, 0);
			headingLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			headingLayoutParams.setMargins(10, 0, 10, 5);

			TextView chapterHeading = new TextView(this);

			// Any language other than 1 or 2 leaves the heading without text and, in addVerseView,
			// adds no verse view.
			if (language == 1) {
				chapterHeading.setText("अध्याय " + pathCursor.getString(1));
				chapterHeading.setTypeface(gargiTypeface);

			} else if (language == 2) {
				chapterHeading.setText("Chapter " + pathCursor.getString(1));
				chapterHeading.setTypeface(tahomaTypeface);
			}

			chapterHeading.setGravity(Gravity.CENTER_HORIZONTAL);
			chapterHeading.setTextColor(Color.parseColor("#820002"));
			chapterHeading.setPadding(10, 5, 10, 2);
			chapterHeading.setLayoutParams(headingLayoutParams);
			contentArea.addView(chapterHeading);
			do {
				// Each row overwrites sanskritView and shlokaName, so after the loop they hold
				// column 1 of the last row, which is what share and bookmark then use.
				sanskritView.setText(pathCursor.getString(1));
				shlokaName = pathCursor.getString(1);

				addVerseView();
			} while (pathCursor.moveToNext());

			// translationText was reset to empty above and nothing here adds to it, so the
			// translation view is cleared.
			translationView.setText(translationText);
			translationView.setTypeface(gargiTypeface);
			// Runs last because applyTextSize walks contentArea, and the views just added would
			// otherwise keep the default text size.
			applyPreferences();
		}
	}

	/**
	 * Adds one TextView for the current pathCursor row, cleaning the stored text first: double
	 * quotes become single quotes and item tags are removed, so "<item>Om</item>" wrapped in
	 * double quotes shows as 'Om'.
	 */
	private void addVerseView() {
		if (language == 1) {

			TextView verseDetail = new TextView(this);
			verseDetail.setText(pathCursor.getString(2).replaceAll("\"", "'").replaceAll("'", "'")
					.replaceAll("<item>", "").replaceAll("</item>", ""));
			verseDetail.setGravity(Gravity.CENTER_VERTICAL);
			verseDetail.setTypeface(gargiTypeface);
			verseDetail.setTextColor(Color.parseColor("#dd4900"));
			verseDetail.setPadding(10, 5, 10, 2);
			verseDetail.setLayoutParams(verseLayoutParams);
			verseDetail.setLineSpacing(0, 1.25f);

			contentArea.addView(verseDetail);

		}

		if (language == 2)
		{
			TextView verseDetail = new TextView(this);
			verseDetail.setText(pathCursor.getString(3).replaceAll("\"", "'").replaceAll("\\'", "'")
					.replaceAll("<item>", "").replaceAll("</item>", ""));
			verseDetail.setGravity(Gravity.CENTER_VERTICAL);
			verseDetail.setTypeface(tahomaTypeface);
			verseDetail.setTextColor(Color.parseColor("#dd4900"));
			verseDetail.setPadding(10, 5, 10, 2);
			verseDetail.setLayoutParams(verseLayoutParams);
			verseDetail.setLineSpacing(0, 1.5f);
			contentArea.addView(verseDetail);
		}
	}

	/**
	 * Sets totalPathRows to the row count of the whole path table, so 40 rows make 40 pages; the
	 * query runs only when chapterNumber is 1, and the cursor is closed right after counting.
	 */
	private void countPathRows() {
		if (chapterNumber == 1)
			allPathsCursor = database.rawQuery("SELECT * FROM path", null);
		totalPathRows = allPathsCursor.getCount();
		allPathsCursor.close();
	}

	/**
	 * Reads column 2 of the first two languages rows, ordered by _id, into firstLanguage and
	 * secondLanguage, so the table needs at least two rows; onResume is the only caller.
	 */
	private void loadLanguages() {
		languageCursor = database.rawQuery("SELECT * FROM languages order by _id", null);
		languageCursor.moveToFirst();
		firstLanguage = languageCursor.getString(2);
		languageCursor.moveToNext();
		secondLanguage = languageCursor.getString(2);
		languageCursor.close();
	}

	/** Called when the activity is first created. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.shlokadetail);

		scrollView = findViewById(R.id.scrollView1);

		adView = new i_2(this);
		adView.setAdSize(g_2.o);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		adLayout = findViewById(R.id.layoutAd);
		adLayout.addView(adView);

		f_2 adRequest = new f_2.a_2().c();
		adView.b(adRequest);

		// A second request is kept in the adRequest field because loadInterstitialAd reads that
		// field, so this line must come before the call below.
		this.adRequest = new f_2.a_2().c();

		loadInterstitialAd();

		extras = getIntent().getExtras();

		// All values come from the launching intent; a missing int key reads as 0 and a missing
		// string as null.
		chapterNumber = extras.getInt("ChapterNumber");
		totalShlokas = extras.getInt("TotalShlokas");
		chapterName = extras.getString("ChapterName");
		shlokaNumber = extras.getInt("ShlokaNumber");
		shlokaName = extras.getString("ShlokaName");
		scrollPosition = extras.getInt("currentMovePosition");
		language = extras.getInt("Language");

		// Typefaces are loaded once here and reused by every view that later pages build.
		mangalTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		gargiTypeface = Typeface.createFromAsset(getAssets(), "gargi.ttf");
		tahomaTypeface = Typeface.createFromAsset(getAssets(), "tahoma.ttf");
		webakharslimTypeface = Typeface.createFromAsset(getAssets(), "webakharslim.ttf");

		headerLayout = findViewById(R.id.ll_header);
		readingLayout = findViewById(R.id.ll_readingLayout);

		contentArea = findViewById(R.id.ll_ContentArea);
		indexes = new int[arraySize];

		titleView = findViewById(R.id.tv1);
		headingView = findViewById(R.id.tvHeadingtxt);
		sanskritView = findViewById(R.id.tvSanskritTxt);
		translationView = findViewById(R.id.tvTranslation);
		translationHeadView = findViewById(R.id.tvTranslationHead);
		shlokaHeadView = findViewById(R.id.tvShlokaHead);

		prevButton = findViewById(R.id.btnprev);
		nextButton = findViewById(R.id.btnnext);
		settingsButton = findViewById(R.id.btnsettings);
		bookmarkButton = findViewById(R.id.btnbookmark);
		shareButton = findViewById(R.id.btnshare);
		fullscreenButton = findViewById(R.id.btnFullscreen);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		fullscreenButton.setOnClickListener(this);

		// The database must be open before countPathRows, and totalPages must be set before
		// updateNavButtons compares against it.
		openDatabase();
		countPathRows();
		totalPages = totalPathRows;

		// Update the navigation buttons
		if (shlokaNumber != 1) {
			// On page 1 this is skipped, leaving both buttons as the layout defines them.
			updateNavButtons();
		}

		// applyPreferences writes to sanskritView and translationView, so it needs the
		// findViewById calls above.
		applyPreferences();
		setupViews();
		loadChapterPages();

		// Keeps scrollY current on every scroll so a bookmark saves the offset the reader actually
		// sees.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				scrollY = scrollView.getScrollY(); // Y-position of the scroll
													// view
			}
		});
		// Restores scrollPosition from the intent once the page built above has had time to lay
		// out.
		scrollToSavedPosition();
		fitContainerToScreen();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.a();
		}
		// The database opened in onCreate stays open across page changes and is closed only here.
		database.close();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.c();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// onResume also follows onCreate at first start, so the page is built twice then; on a
		// later return this picks up changed font size and color settings and reloads the current
		// page.
		super.onResume();
		if (adView != null) {
			adView.d();
		}

		loadInterstitialAd();

		applyPreferences();
		loadLanguages();
		setupViews();
		loadChapterPages();
	}

	private void loadInterstitialAd() {
		// The callback's a clears mInterstitialAd and b stores the object it receives, so
		// showInterstitialAd calls e only after b has run; a new load starts on every onResume.
		a_2.b(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
				new b_2() {

					@Override
					public void a(m_2 loadAdError) {
						mInterstitialAd = null;
					}

					@Override
					public void b(a_2 interstitialAd) {
						mInterstitialAd = interstitialAd;
					}
				});
	}

	public void showInterstitialAd() {
		if (mInterstitialAd != null) {
			mInterstitialAd.e(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}

	}

	private void openDatabase() {
		// Same database name that Splash opens and checks against its AppVersion table.
		database = openOrCreateDatabase("sukhmaniSahib", MODE_PRIVATE, null);
	}

	// This function takes a View (it can we any view, but you must verify if
	// this view is any subclass child of View, by calling instanceof) and take
	// its all children views and set new text size to it. If this view is a
	// subclass of ViewGroup, the function is called recursively in all of its
	// children.

	private void applyTextSize(Context context, View view) {
		// Each recursive call has its own catch, so an exception in one child ends only that
		// child's subtree and the loop moves on to its siblings.
		try {
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) view;
				for (int i = 0; i < vg.getChildCount(); i++) {
					applyTextSize(context, vg.getChildAt(i));
				}
			} else if (view instanceof TextView) {
				((TextView) view).setTextSize(fontSize);
			}
		} catch (Exception e) {
		}
	}

	private void toggleFullscreen() {
		// The layout weight, the button icon and adLayout's visibility switch together with
		// isFullscreen, so the next call always takes the other branch.
		if (isFullscreen == 0) {
			// Full screen mode enabled
			readingLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 91));

			fullscreenButton.setImageResource(R.drawable.exitfullscreen);
			adLayout.setVisibility(View.GONE);
			isFullscreen = 1;

		} else {
			// normal mode enabled
			readingLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 79));

			fullscreenButton.setImageResource(R.drawable.icon_fullscreen);
			adLayout.setVisibility(View.VISIBLE);
			isFullscreen = 0;

		}
	}

	private void scrollToSavedPosition() {
		// scrollPosition is read when the posted runnable runs, about 400 ms later, not when this
		// is called, so zeroing it in onClick right after a call still sends the new page to the
		// top.
		Delay.runAfterDelay(0.4, new Delay.DelayCallback() {

			@Override
			public void onDelayed() {

				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, scrollPosition);
					}
				});
			}
		});
	}

	private void setupViews() {
		// Runs before each load; it hides headingView and shlokaHeadView again and queues a
		// delayed scroll every time.
		titleView.setText(chapterName);
		titleView.setTypeface(mangalTypeface);
		headingView.setTypeface(tahomaTypeface);
		headingView.setVisibility(View.GONE);
		shlokaHeadView.setTypeface(mangalTypeface);
		sanskritView.setTypeface(tahomaTypeface);
		translationView.setTypeface(tahomaTypeface);
		translationHeadView.setTypeface(mangalTypeface);
		shlokaHeadView.setVisibility(View.GONE);
		scrollToSavedPosition();
	}

	private void updateNavButtons() {
		// With totalPages 40: page 1 hides prev, page 40 hides next and shows prev, pages 2 to 39
		// show both; the first branch leaves next as it was.
		if (shlokaNumber <= 1) {
			prevButton.setVisibility(View.INVISIBLE);
		} else if (shlokaNumber == totalPages) {
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	private void applyPreferences() {
		// Get default shared preferences and instantiate it
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		// set the font size
		fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "24"));

		sanskritView.setTextSize(fontSize);
		translationView.setTextSize(fontSize);

		fontColor = prefs.getString("shlokafontcolorlist", "#e75700");
		translationView.setTextColor(Color.parseColor(fontColor));
		// The size goes to the two fixed views and every TextView in contentArea, the color only
		// to translationView.
		applyTextSize(this, contentArea);
	}

	@Override
	public void onClick(View v) {

		// Only prev and next break out of the switch to refresh the buttons and zero
		// scrollPosition; every other case returns early.
		switch (v.getId()) {
		case R.id.btnprev:
			// Example: prev on page 1 makes 0, which clamps back to 1; the click still counts
			// toward adCounter.
			shlokaNumber--;
			// Stepping below 1 clamps to 1 without reloading, so the page on screen stays.
			if (shlokaNumber <= 0) {
				shlokaNumber = 1;
			} else {
				setupViews();
				loadChapterPages();
			}
			// For each click on tab page ++, increase
			// the adCounter... and if it is the specified interval, show
			// the interstitial ad.
			adCounter++;
			if (adCounter >= adInterval) {
				// Loading Admob Interstitial ads every specified adInterval count
				showInterstitialAd();
				// reset the adCounter to zero...
				adCounter = 0;
			}
			break;

		case R.id.btnnext:

			// Example: with totalPages 40, next on page 40 makes 41, which resets to 40 without
			// reloading.
			shlokaNumber++;
			if (shlokaNumber <= totalPages) {
				setupViews();
				loadChapterPages();
			} else {
				shlokaNumber = totalPages;
			}
			// For each click on tab page ++, increase
			// the adCounter... and if it is the specified interval, show
			// the interstitial ad.
			adCounter++;
			if (adCounter >= adInterval) {
				// Loading Admob Interstitial ads every specified adInterval count
				showInterstitialAd();
				// reset the adCounter to zero...
				adCounter = 0;
			}
			break;

		case R.id.btnsettings:
			openOptionsMenu();
			return;
		case R.id.btnbookmark:
			// Each file is written in its own try so one failure does not stop the rest, and
			// MODE_PRIVATE replaces earlier contents; the file named by chapterTitleKey receives
			// the language value.
			try {
				fos = openFileOutput(chapterNumberKey, Context.MODE_PRIVATE);
				fos.write(Integer.toString(chapterNumber).getBytes());
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fos = openFileOutput(chapterTitleKey, Context.MODE_PRIVATE);
				fos.write(Integer.toString(language).getBytes());
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				fos = openFileOutput(shlokaNameKey, Context.MODE_PRIVATE);
				fos.write(shlokaName.getBytes());
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				fos = openFileOutput(shlokaNumberKey, Context.MODE_PRIVATE);
				fos.write(Integer.toString(shlokaNumber).getBytes());
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fos = openFileOutput(currentPositionKey, Context.MODE_PRIVATE);
				fos.write(Integer.toString(scrollY).getBytes());
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Toast.makeText(this, "Bookmark Saved. \nPlease access bookmark from the Options Menu ", Toast.LENGTH_LONG).show();
			return;
		case R.id.btnshare:
			Intent shareViaIntent = new Intent(ShlokaDetail.this, ShareVia.class);
			Bundle extras = new Bundle();
			// Rebuilt from empty on each click: sanskritView's text, the translation text and a
			// fixed footer, separated by blank lines, sent under "SMSData", the key ShareVia
			// reads.
			shareText = "";
			shareText = shareText + sanskritView.getText().toString() + "\n\n";
			shareText = shareText + translationView.getText().toString() + "\n\n";
			shareText = shareText + "Shared from Shri Ramcharitmanas Sunder Kand in Hindi for Mobile.\nDownload Now Free!! https://play.google.com/store/apps/details?id=com.example.reader";
			extras.putString("SMSData", shareText);
			shareViaIntent.putExtras(extras);
			startActivity(shareViaIntent);
			return;

		case R.id.btnFullscreen:
			toggleFullscreen();
			return;
		default:
			return;
		}
		// Reached only from prev and next; zeroing scrollPosition makes the delayed scroll queued
		// by setupViews, and any later one, go to the top.
		updateNavButtons();
		scrollPosition = 0;
	}

	public void showMessage(String title, String message) {
		// Shows a dialog that can be dismissed by back or an outside tap and has no buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();
	}

	/**
	 * Sets mainContainer's height to the screen height minus the status bar, e.g. 1920 - 63 = 1857
	 * pixels; when status_bar_height is not found its id is 0 and nothing is subtracted.
	 */
	public void fitContainerToScreen() {

		// Get the height of the screen
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenHeight = displayMetrics.heightPixels;

		// Get the height of the status bar
		int statusBarHeight = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		// Adjust the height of the container view to fit the screen
		LinearLayout container = findViewById(R.id.mainContainer);
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.height = screenHeight - statusBarHeight;
		container.setLayoutParams(params);

	}

}
