/*
 * Drives the app under Robolectric the way a user taps through it, from Splash to each screen. The
 * helpers chain: landing() runs LaunchTest's launch and builds LandingPage, chapters() clicks a
 * language row and opens MainActivity, and detail() clicks a chapter row and opens ShlokaDetail.
 * Each hop reads the application's next started intent through started(), so the helpers must run
 * in this order, and an extra activity start in between would make next() read the wrong intent.
 * Tests then check views, the bookmark files, the languages table, toasts and dialogs.
 */
package nornedor.SaiSatcharitraHindi;

import static nornedor.SaiSatcharitraHindi.LaunchTest.database;
import static nornedor.SaiSatcharitraHindi.LaunchTest.launch;
import static nornedor.SaiSatcharitraHindi.LaunchTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resourceids.third.i_2;

/**
 * Jobs 2 to 14, each from Splash through the screens' own buttons, icons and menu items.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Takes the oldest started intent not yet read from the shadow application's queue; it is null
	 * when no start is queued.
	 */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen that the last started intent names, by class or by action. */
	static <T extends Activity> ActivityController<T> next(Class<T> type) {
		// The intent is resolved through the package manager, so the check covers intents that
		// name an action as well as ones that name a class.
		Intent intent = started();
		assertEquals(type.getName(), intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
		// setup() takes the activity through create, start and resume with the app's own intent,
		// so the screen reads its extras as it would on a device.
		return Robolectric.buildActivity(type, intent).setup();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static LinearLayout list(Activity screen, int id) {
		return (LinearLayout) screen.findViewById(id);
	}

	static LandingPage landing() throws Exception {
		return Robolectric.buildActivity(LandingPage.class, launch(false)).setup().get();
	}

	static MainActivity chapters(int language) throws Exception {
		// Language numbers are 1-based positions in the landing list; chapters(2) clicks child 1,
		// which languageButtonOpensChapterList shows sends the extra Language 2.
		list(landing(), R.id.ll_smslistcontianer).getChildAt(language - 1).performClick();
		return next(MainActivity.class).get();
	}

	static ActivityController<ShlokaDetail> detail(int language, int row) throws Exception {
		// Row is 1-based as well; detail(2, 1) opens the first chapter of the second language's
		// list.
		list(chapters(language), R.id.ll_smslistcontianer).getChildAt(row - 1).performClick();
		return next(ShlokaDetail.class);
	}

	static String page(ShlokaDetail detail) {
		// Child 1 of the content area holds the verse text, so a result reads, for example, "Page
		// 1: This is the first chapter. The reading begins here."
		return text(detail, R.id.tv1) + ": " + ((TextView) list(detail, R.id.ll_ContentArea).getChildAt(1)).getText();
	}

	/** Opens the options menu from the settings icon and picks an item. */
	static void menu(Activity screen, int item) {
		// The icon is clicked first so that the menu read from the shadow is the one that click
		// opened.
		click(screen, R.id.btnsettings);
		Menu menu = shadowOf(screen).getOptionsMenu();
		// performIdentifierAction returns false when no item handles the id, and the assertion
		// then fails.
		assertTrue(menu.performIdentifierAction(item, 0));
	}

	/** From the reading screen's menu, picks an entry of the settings screen's list, saves, and reads again. */
	static ShlokaDetail readAfterChoosing(int item, Class<? extends PreferenceActivity> type, int entry) throws Exception {
		ActivityController<ShlokaDetail> detail = detail(2, 1);
		menu(detail.get(), item);
		// Pausing now lets the resume at the end go through the screen's resume path again, where
		// the new setting has to take effect.
		detail.pause();
		PreferenceActivity screen = next(type).get();
		// Idling runs the posted work that fills the preference list before it is clicked.
		shadowOf(screen.getMainLooper()).idle();
		ListView list = screen.getListView();
		// Position 0 is the first preference; clicking it opens its list dialog.
		list.performItemClick(null, 0, 0);
		shadowOf(screen.getMainLooper()).idle();
		// entry is a 0-based row of that dialog's list.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
		shadowOf(screen.getMainLooper()).idle();
		// Row 1 of the list is the save control; clicking it must finish the preference screen, as
		// the next line checks.
		list.getAdapter().getView(1, null, list).performClick();
		assertTrue(screen.isFinishing());
		return detail.resume().get();
	}

	@Test
	public void languageButtonOpensChapterList() throws Exception {
		// Child 1 is the second language, so the intent carries Language 2.
		list(landing(), R.id.ll_smslistcontianer).getChildAt(1).performClick();
		Intent intent = started();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("Language", 0));
	}

	@Test
	public void chapterListNamesChaptersInTheLanguageAndOpensOne() throws Exception {
		// Language 1 names its chapters in Hindi.
		assertEquals("अध्याय 1", ((TextView) list(chapters(1), R.id.ll_smslistcontianer).getChildAt(0)).getText());
		LinearLayout english = list(chapters(2), R.id.ll_smslistcontianer);
		// The second language has three chapters. Clicking child 2 ("Chapter 3") sends
		// ShlokaNumber 3, so the number is the 1-based row.
		assertEquals(3, english.getChildCount());
		assertEquals("Chapter 3", ((TextView) english.getChildAt(2)).getText());
		english.getChildAt(2).performClick();
		Intent intent = started();
		assertEquals(ShlokaDetail.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("ShlokaNumber", 0));
	}

	@Test
	public void emptyTablesSayNoRecordsFound() throws Exception {
		// The launch comes first so that the database exists before its tables are emptied.
		launch(false);
		database().delete("ChapterName", null, null);
		chapters(2);
		assertEquals("No records found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// With no languages left, the landing list stays empty and the same dialog appears.
		database().delete("languages", null, null);
		LandingPage landing = landing();
		assertEquals(0, list(landing, R.id.ll_smslistcontianer).getChildCount());
		assertEquals("No records found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void readingStepsThroughPagesAndTogglesFullScreen() throws Exception {
		ShlokaDetail detail = detail(2, 1).get();
		assertEquals("Page 1: This is the first chapter. The reading begins here.", page(detail));
		click(detail, R.id.btnnext);
		assertEquals("Page 2: This is the second chapter. The reading goes on.", page(detail));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btnprev).getVisibility());

		View reading = detail.findViewById(R.id.ll_readingLayout);
		// Full screen hides the ad row and raises the reading layout's weight from 79 to 91; the
		// second click restores both values and the icon.
		click(detail, R.id.btnFullscreen);
		assertEquals(View.GONE, detail.findViewById(R.id.layoutAd).getVisibility());
		assertEquals(91, ((LinearLayout.LayoutParams) reading.getLayoutParams()).weight, 0);
		assertEquals(R.drawable.exitfullscreen, shadowOf(detail.fullscreenButton.getDrawable()).getCreatedFromResId());
		click(detail, R.id.btnFullscreen);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutAd).getVisibility());
		assertEquals(79, ((LinearLayout.LayoutParams) reading.getLayoutParams()).weight, 0);
		assertEquals(R.drawable.icon_fullscreen, shadowOf(detail.fullscreenButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void readingStopsAtEachEndAndHidesItsArrow() throws Exception {
		ShlokaDetail detail = detail(2, 1).get();
		// On page 1 the back arrow is invisible, and clicking it leaves the page at 1, so one next
		// click lands on page 2.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnprev).getVisibility());
		click(detail, R.id.btnprev);
		click(detail, R.id.btnnext);
		assertEquals("Page 2", text(detail, R.id.tv1));
		click(detail, R.id.btnnext);
		// This chapter has three pages: on page 3 the next arrow hides, and a further click stays
		// on page 3.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnnext).getVisibility());
		click(detail, R.id.btnnext);
		assertEquals("Page 3", text(detail, R.id.tv1));
		click(detail, R.id.btnprev);
		assertEquals("Page 2", text(detail, R.id.tv1));
	}

	@Test
	public void bookmarkIconSavesThePage() throws Exception {
		ShlokaDetail detail = detail(1, 2).get();
		assertEquals("Page 2: यह दूसरा अध्याय है। पाठ आगे बढ़ता है।", page(detail));
		click(detail, R.id.btnbookmark);
		// The five files hold "1 1 2 2 0": the language number twice, then the row twice, then
		// position 0, for language 1 and row 2.
		assertEquals("1 1 2 2 0", read("chapternumber") + " " + read("chaptertitle") + " " + read("shlokanum") + " "
				+ read("shlokaname") + " " + read("currentPosition"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bookmark Saved"));
	}

	@Test
	public void bookmarkOpensTheSavedPage() throws Exception {
		ShlokaDetail detail = detail(1, 2).get();
		click(detail, R.id.btnbookmark);
		menu(detail, R.id.menuBookmark);
		GotoBookmark bookmark = next(GotoBookmark.class).get();
		assertEquals("Chapter 2", text(bookmark, R.id.tvShlokaHead));
		click(bookmark, R.id.btnGotoBookmark);
		// The page reopened from the bookmark must match, heading and verse, the page that was
		// saved.
		assertEquals(page(detail), page(next(ShlokaDetail.class).get()));
	}

	@Test
	public void noBookmarkIsSaidAndItsButtonHidden() throws Exception {
		// After a fresh launch every bookmark file holds "0", so no bookmark exists.
		menu(landing(), R.id.menuBookmark);
		GotoBookmark bookmark = next(GotoBookmark.class).get();
		assertEquals("Bookmark not found.", text(bookmark, R.id.tvShlokaHead));
		assertEquals(View.GONE, bookmark.findViewById(R.id.btnGotoBookmark).getVisibility());
	}

	@Test
	public void passageIsSharedThroughWhatsAppOrAnyApp() throws Exception {
		click(detail(2, 1).get(), R.id.btnshare);
		ShareVia share = next(ShareVia.class).get();
		String text = share.getIntent().getStringExtra("SMSData");
		// The shared text starts with the chapter number and a blank line.
		assertTrue(text.startsWith("1\n\n"));

		click(share, R.id.btnWhatsapp);
		Intent sent = started().getParcelableExtra(Intent.EXTRA_INTENT);
		// The WhatsApp button's chooser wraps a send intent bound to the package com.whatsapp.
		assertEquals("com.whatsapp " + text, sent.getPackage() + " " + sent.getStringExtra(Intent.EXTRA_TEXT));
		click(share, R.id.btnFacebook);
		sent = started().getParcelableExtra(Intent.EXTRA_INTENT);
		// The Facebook button's send intent names no package, so any app may take it.
		assertEquals("null " + text, sent.getPackage() + " " + sent.getStringExtra(Intent.EXTRA_TEXT));
		click(share, R.id.btnClose);
		assertTrue(share.isFinishing());
	}

	@Test
	public void appIsShared() throws Exception {
		click(landing(), R.id.btnshare);
		Intent chooser = started();
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The landing screen shares the app through a chooser that wraps a plain send intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Download Now Free"));
	}

	@Test
	public void optionsMenuOpensEachScreen() throws Exception {
		LandingPage landing = landing();
		// The two arrays are parallel: item i must start screens[i], with the same landing screen
		// reused for each pick.
		int[] items = { R.id.menuBookmark, R.id.menuFontSize, R.id.menuFontColor, R.id.menuAboutUs };
		Class<?>[] screens = { GotoBookmark.class, Prefs.class, PrefsColor.class, AboutUs.class };
		for (int i = 0; i < items.length; i++) {
			menu(landing, items[i]);
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
	}

	@Test
	public void fontSizeAppliesWhenReadingShowsAgain() throws Exception {
		// Entry 2 of the font size list is expected to give 30 sp; getTextSize is in pixels, so it
		// is scaled by scaledDensity.
		ShlokaDetail detail = readAfterChoosing(R.id.menuFontSize, Prefs.class, 2);
		TextView verse = (TextView) list(detail, R.id.ll_ContentArea).getChildAt(1);
		assertEquals(30 * verse.getResources().getDisplayMetrics().scaledDensity, verse.getTextSize(), 0.01);
	}

	@Test
	public void fontColourAppliesToTranslation() throws Exception {
		ShlokaDetail detail = readAfterChoosing(R.id.menuFontColor, PrefsColor.class, 3);
		// Entry 3 of the colour list is expected to colour the translation #1a237e.
		assertEquals(Color.parseColor("#1a237e"), detail.translationView.getCurrentTextColor());
	}

	/** After a launch, opens the language screen from GotoBookmark's info icon. */
	static languageprefs languages() throws Exception {
		// GotoBookmark is built here without an intent, so a launch must have run already to
		// prepare its files.
		click(Robolectric.buildActivity(GotoBookmark.class).setup().get(), R.id.btninfo);
		return next(languageprefs.class).get();
	}

	static String stored() {
		// The isVisible values are joined in _id order, for example "On Off Off On".
		android.database.Cursor rows = database().rawQuery("SELECT isVisible FROM languages order by _id", null);
		String stored = "";
		while (rows.moveToNext()) {
			stored += rows.getString(0) + " ";
		}
		return stored.trim();
	}

	@Test
	public void languageTogglesShowStoredStateAndSave() throws Exception {
		launch(false);
		// Language 3 is turned off in the table before the screen opens, so its toggle must show
		// the stored state.
		database().execSQL("UPDATE languages SET isVisible = ? WHERE _id = ?", new Object[] { "Off", 3 });
		languageprefs prefs = languages();
		assertFalse(((ToggleButton) prefs.findViewById(R.id.toggleButton3)).isChecked());
		// Clicking the Hindi label flips toggle 2 to Off; saving then stores language 2 and the
		// already stored language 3 as Off.
		click(prefs, R.id.txtHindi);
		assertEquals("Off", text(prefs, R.id.toggleButton2));
		click(prefs, R.id.button1);
		assertEquals("On Off Off On", stored());
		assertTrue(prefs.isFinishing());
	}

	@Test
	public void allLanguagesOffIsRefused() throws Exception {
		launch(false);
		languageprefs prefs = languages();
		// Switching all four languages off and saving is refused: a toast appears, the table is
		// unchanged, and the screen stays open.
		for (int label : new int[] { R.id.txtGurmukhi, R.id.txtHindi, R.id.txtEnglish, R.id.txtTranslation }) {
			click(prefs, label);
		}
		click(prefs, R.id.button1);
		assertEquals("Please select atleast one Language", ShadowToast.getTextOfLatestToast());
		assertEquals("On On On On", stored());
		assertFalse(prefs.isFinishing());
	}

	@Test
	public void aboutScreensShowTheirText() throws Exception {
		LandingPage landing = landing();
		click(landing, R.id.btninfo);
		assertTrue(text(next(AboutApp.class).get(), R.id.textView1).startsWith("About this app"));
		menu(landing, R.id.menuAboutUs);
		assertTrue(text(next(AboutUs.class).get(), R.id.textView1).startsWith("About us"));
	}

	@Test
	public void screensRunWithNoAdServed() throws Exception {
		ActivityController<ShlokaDetail> controller = detail(2, 1);
		ShlokaDetail detail = controller.get();
		LinearLayout ad = list(detail, R.id.layoutAd);
		// The banner slot holds i_2, which measures 0 by 0 and whose load does nothing.
		assertTrue(ad.getChildAt(0) instanceof i_2);
		// Next, next, back, next steps through pages 1, 2, 3, 2, 3, which is why the heading ends
		// at "Page 3".
		for (int id : new int[] { R.id.btnnext, R.id.btnnext, R.id.btnprev, R.id.btnnext }) {
			click(detail, id);
		}
		assertEquals(0, detail.adCounter);
		assertEquals("Page 3", text(detail, R.id.tv1));
		// Running the rest of the lifecycle makes the teardown steps run with no ad loaded.
		controller.pause().stop().destroy();
	}

	/**
	 * Lays the screen out, then checks that its title has a width and that each view named, or each
	 * button of a list named, lies on the screen with a height.
	 */
	static void assertShown(Activity screen, int title, int... ids) {
		// Idling the main looper lets layout run, so widths, heights and screen positions are set
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.findViewById(title).getWidth() > 0);
		DisplayMetrics display = screen.getResources().getDisplayMetrics();
		int[] at = new int[2];
		for (int id : ids) {
			View named = screen.findViewById(id);
			// A LinearLayout id is checked child by child, so every button of a list must fit on
			// the screen.
			int count = named instanceof LinearLayout ? ((LinearLayout) named).getChildCount() : 1;
			for (int i = 0; i < count; i++) {
				View view = named instanceof LinearLayout ? ((LinearLayout) named).getChildAt(i) : named;
				view.getLocationOnScreen(at);
				// A view passes only if it has a height and lies wholly inside the display's width
				// and height in pixels.
				assertTrue(view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= display.widthPixels
						&& at[1] + view.getHeight() <= display.heightPixels);
			}
		}
	}

	@Test
	public void phoneScreenShowsListsBookmarkArrowsAndHeaders() throws Exception {
		// The landing screen and the chapter list use the same layout ids, so one array serves
		// both.
		int[] contents = { R.id.btnshare, R.id.btnsettings, R.id.btninfo, R.id.ll_smslistcontianer };
		assertShown(landing(), R.id.tvHeadingtxt, contents);
		MainActivity chapters = chapters(2);
		assertEquals(3, list(chapters, R.id.ll_smslistcontianer).getChildCount());
		assertShown(chapters, R.id.tvHeadingtxt, contents);
		ShlokaDetail detail = detail(2, 2).get();
		assertShown(detail, R.id.tv1, R.id.btnbookmark, R.id.btnshare, R.id.btnsettings, R.id.btnFullscreen, R.id.btnprev, R.id.btnnext);
		click(detail, R.id.btnbookmark);
		menu(detail, R.id.menuBookmark);
		assertShown(next(GotoBookmark.class).get(), R.id.tv1, R.id.btnshare, R.id.btnsettings, R.id.btninfo, R.id.tvShlokaHead,
				R.id.btnGotoBookmark);
	}
}
