/*
 * Declares the application class, adding nothing to Application.
 */
package nornedor.SaiSatcharitraHindi;

import android.app.Application;

public class SukhmaniSahib extends Application {

}
