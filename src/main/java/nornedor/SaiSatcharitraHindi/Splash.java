/*
 * Runs first-run setup and a timed hand-off to LandingPage. onCreate creates the bookmark files
 * with "0" when they are missing and calls prepareDatabase on an AssetDatabaseHelper, then starts
 * a thread. That thread sleeps 3 seconds, reopens the database, checks its AppVersion table and
 * starts LandingPage. The file names match the ones the reading screen writes when a bookmark is
 * saved.
 */
package nornedor.SaiSatcharitraHindi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.resourceids.second.AssetDatabaseHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Splash extends Activity {

	Thread splashThread;
	FileOutputStream outputStream;
	SQLiteDatabase database;
	Cursor versionCursor;

	/**
	 * Same file names the reading screen's bookmark button overwrites; here they are only created.
	 */
	String chapterNumberFile = "chapternumber";
	String chapterTitleFile = "chaptertitle";
	String shlokaNumberFile = "shlokanum";
	String shlokaNameFile = "shlokaname";
	String currentPositionFile = "currentPosition";

	String zeroValue = "0";

	FileInputStream inputStream = null;
	Boolean flag = false;

	/**
	 * Counts AppVersion rows whose ApplicationVersion is '1'; zero rows trigger a fresh copy from
	 * assets, and an IOException there is only printed, so LandingPage still starts.
	 */
	private void checkDatabaseVersion() {
		versionCursor = database
				.rawQuery(
						"SELECT * FROM AppVersion where ApplicationVersion='1'",
						null);
		int versionRows = versionCursor.getCount();
		// Closed before the copy, so no open handle is left on the file that the asset replaces.
		versionCursor.close();
		database.close();
		if (versionRows == 0) {
			// This runs on the splash thread, so the toast goes to the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Splash.this, "Updating", Toast.LENGTH_SHORT)
							.show();
				}
			});

					// This runs on the splash thread, so the copy does not hold up the main
					// thread.
					AssetDatabaseHelper assetDBHelper = new AssetDatabaseHelper(
							getBaseContext(), "sukhmaniSahib");

					try {
						assetDBHelper.copyDatabaseFromAssets();
					} catch (IOException e) {
						e.printStackTrace();
					}
		}
	}

	/**
	 * Writes "0" into four files inside one try, so a failure skips every file after it; it runs
	 * only while the chapternumber file is absent.
	 */
	private void initBookmarkFiles() {
		Toast.makeText(this, "Preparing First Run", Toast.LENGTH_SHORT).show();
		try {
			outputStream = openFileOutput(chapterNumberFile, Context.MODE_PRIVATE);
			outputStream.write(zeroValue.getBytes());
			outputStream.close();

			outputStream = openFileOutput(chapterTitleFile, Context.MODE_PRIVATE);
			outputStream.write(zeroValue.getBytes());
			outputStream.close();

			outputStream = openFileOutput(shlokaNumberFile, Context.MODE_PRIVATE);
			outputStream.write(zeroValue.getBytes());
			outputStream.close();

			outputStream = openFileOutput(shlokaNameFile, Context.MODE_PRIVATE);
			outputStream.write(zeroValue.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void writeCurrentPositionFile() {

		try {
			outputStream = openFileOutput(currentPositionFile,
					Context.MODE_PRIVATE);
			outputStream.write(zeroValue.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.splash);

		// The chapternumber file marks a completed first run; currentPosition is checked on its
		// own, so it is created even when the other files already exist.
		if (!(getBaseContext().getFileStreamPath(chapterNumberFile).exists())) {
			initBookmarkFiles();
		}

		if (!(getBaseContext().getFileStreamPath(currentPositionFile).exists())) {
			writeCurrentPositionFile();
		}

		// create database
		AssetDatabaseHelper myDbHelper = new AssetDatabaseHelper(
				getBaseContext(), "sukhmaniSahib");
		myDbHelper.prepareDatabase();
		// Add a thread to wait for 3 seconds and then proceed
		// to the main activity of the application
		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					try {
						sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} finally {

					// In a finally block, so the database check and the move to LandingPage still
					// happen if the wait ends with an unchecked exception.
					openDatabase();
					checkDatabaseVersion();

					// Starting the next activity pauses this one, and onPause then finishes it, so
					// back does not return to the splash.
					Intent i = new Intent(Splash.this, LandingPage.class);
					startActivity(i);
				}
			}

		};
		splashThread.start();
	}

	private void openDatabase() {
		database = openOrCreateDatabase("sukhmaniSahib",
				Context.MODE_PRIVATE, null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

}
