/*
 * Runs Splash's start-up in three cases: a fresh install, a later start, and a start over an older
 * database. It checks the private files, the "sukhmaniSahib" database and the LandingPage that
 * Splash opens. launch() is the entry point that JobsTest reuses. read() and database() open the
 * same files and database that Splash prepares, so tests can seed them before a launch and inspect
 * them after.
 */
package nornedor.SaiSatcharitraHindi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launch job: Splash on a fresh install, on a later start and over an older database.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	static String read(String file) throws Exception {
		try (FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(file)) {
			// The whole file is read as text in the default charset; after a fresh launch each
			// file holds "0".
			return new String(in.readAllBytes());
		}
	}

	static SQLiteDatabase database() {
		// Opens the database by the name the app uses, creating an empty one when none exists; the
		// older-database test uses that to seed a database before Splash runs.
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("sukhmaniSahib", Context.MODE_PRIVATE, null);
	}

	/** Starts Splash, waits out its 3 s thread or cuts it short, and returns the intent that it started. */
	static Intent launch(boolean wait) throws Exception {
		// Only create() runs, which is enough to start Splash's thread.
		Splash splash = Robolectric.buildActivity(Splash.class).create().get();
		if (!wait) {
			// Interrupting the thread cuts its 3 s wait short.
			splash.splashThread.interrupt();
		}
		// Joining waits until the thread has finished and started the next screen, so the intent
		// is queued before it is read.
		splash.splashThread.join();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstLaunchPreparesFilesAndDatabaseThenOpensLandingPage() throws Exception {
		Intent next = launch(true);
		for (String file : new String[] { "chapternumber", "chaptertitle", "shlokanum", "shlokaname", "currentPosition" }) {
			assertEquals(file, "0", read(file));
		}
		assertEquals(LandingPage.class.getName(), next.getComponent().getClassName());

		LandingPage landing = Robolectric.buildActivity(LandingPage.class, next).setup().get();
		LinearLayout list = landing.findViewById(R.id.ll_smslistcontianer);
		Cursor languages = database().rawQuery("SELECT name FROM languages order by _id", null);
		// The landing list shows two buttons, named after the first two rows of the languages
		// table in _id order.
		assertEquals(2, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			languages.moveToNext();
			assertEquals(languages.getString(0), ((Button) list.getChildAt(i)).getText().toString());
		}
	}

	@Test
	public void laterLaunchKeepsFilesAndDatabase() throws Exception {
		launch(false);
		// Changing a file and a row after the first launch shows that a second launch keeps both.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("chapternumber", Context.MODE_PRIVATE)) {
			out.write("1".getBytes());
		}
		database().execSQL("UPDATE languages SET name = ? WHERE _id = ?", new Object[] { "Changed", 2 });

		launch(false);
		assertEquals("1", read("chapternumber"));
		Cursor row = database().rawQuery("SELECT name FROM languages WHERE _id = ?", new String[] { "2" });
		row.moveToFirst();
		assertEquals("Changed", row.getString(0));
	}

	@Test
	public void olderDatabaseIsReplacedByTheAssetThenLandingPageOpens() throws Exception {
		SQLiteDatabase older = database();
		// This database holds version "0" and no other tables.
		older.execSQL("CREATE TABLE AppVersion (ApplicationVersion TEXT)");
		older.execSQL("INSERT INTO AppVersion VALUES (?)", new Object[] { "0" });
		older.close();

		Intent next = launch(false);
		// The "Updating" toast is posted to the main looper, so the looper is idled before the
		// toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Updating", ShadowToast.getTextOfLatestToast());
		Cursor installed = database().rawQuery("SELECT (SELECT ApplicationVersion FROM AppVersion), (SELECT count(*) FROM path)", null);
		installed.moveToFirst();
		// After the launch the database holds version "1" and a path table with three rows.
		assertEquals("1 3", installed.getString(0) + " " + installed.getInt(1));
		LandingPage landing = Robolectric.buildActivity(LandingPage.class, next).setup().get();
		assertEquals(2, ((LinearLayout) landing.findViewById(R.id.ll_smslistcontianer)).getChildCount());
	}
}
