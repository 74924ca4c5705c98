package app.resourceids.second;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import nornedor.SaiSatcharitraHindi.AboutUs;
import nornedor.SaiSatcharitraHindi.GotoBookmark;
import nornedor.SaiSatcharitraHindi.Prefs;
import nornedor.SaiSatcharitraHindi.PrefsColor;
import nornedor.SaiSatcharitraHindi.R;

/**
 * Options menu of the screens whose settings icon calls openOptionsMenu(). It is the only way to
 * the bookmark, font size, font colour and about-us screens.
 */
public class BaseActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> screen;
		switch (item.getItemId()) {
		case R.id.menuBookmark:
			screen = GotoBookmark.class;
			break;
		case R.id.menuFontSize:
			screen = Prefs.class;
			break;
		case R.id.menuFontColor:
			screen = PrefsColor.class;
			break;
		case R.id.menuAboutUs:
			screen = AboutUs.class;
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		startActivity(new Intent(this, screen));
		return true;
	}
}
