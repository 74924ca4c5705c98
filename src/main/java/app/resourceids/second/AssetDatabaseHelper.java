package app.resourceids.second;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encapsulates the details of opening the prepackaged database bundled with
 * the app.
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {

	/** The name of the database file on the file system */
	private String databaseName;
	/** The app's internal databases directory */
	private String databasePath;
	/** The context passed in to the constructor */
	private Context context;

	/**
	 * Create/Open a database. This will be the pre-packaged database.
	 * 
	 * @param context
	 * @param databaseName
	 *            the name of the database
	 */
	public AssetDatabaseHelper(Context context, String databaseName) {
		// Version is fixed at 1 and onCreate and onUpgrade are empty, so the schema comes only
		// from the copied asset file.
		super(context, databaseName, null, 1);
		this.databaseName = databaseName;
		this.context = context;
		// Both the existence check and the copy build the file path from this directory plus
		// databaseName. It is the directory that getReadableDatabase and openOrCreateDatabase use.
		this.databasePath = context.getDatabasePath(databaseName).getParent()
				+ "/";

	}

	/**
	 * Creates the default empty database on the file system. This database will
	 * be replaced by the copyDatabaseFromAssets method
	 */
	public void prepareDatabase() {
		boolean dbExist = checkDatabaseExists();
		if (!dbExist) {
			// By calling this method an empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			// The helper is closed before the copy so it does not keep the file open while it is
			// overwritten.
			this.close();
			try {
				this.copyDatabaseFromAssets();
			} catch (IOException e) {
				// An IOException becomes an unchecked Error, so callers need no catch block.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean checkDatabaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			// Any failure to open, including for a file that exists but cannot be read, returns
			// false and triggers a fresh copy.
			String myPath = databasePath + databaseName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the app's
	 * databases directory. This is done by reading bytestream.
	 * 
	 * */

	public void copyDatabaseFromAssets() throws IOException {

		InputStream myInput = context.getAssets().open(databaseName);
		OutputStream myOutput = new FileOutputStream(databasePath + databaseName);

		byte[] buffer = new byte[1024 * 4];
		int length;
		// Both streams are closed even when a read or write fails.
		try {
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			myOutput.close();
			myInput.close();
		}
		// Closing here means the next getReadableDatabase call opens the copied file.
		this.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
