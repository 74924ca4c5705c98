/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package nornedor.SaiSatcharitraHindi;

import app.resourceids.second.BaseActivity;

public class ShlokaList extends BaseActivity {
}
