/*
 * Creates and opens the local SQLite database that holds the usersThreeLogin table, through
 * Android's SQLiteOpenHelper. The three constructors chain down to the superclass one, filling in
 * a null cursor factory and the fixed schema version when the caller leaves them out. onCreate
 * builds the table the first time a database file with the given name is opened.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * Schema version used by the name-only constructor; SQLiteOpenHelper calls onUpgrade only when
     * the version it is given is above the one stored in the database file.
     */
    private static final int VERSON = 1;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name) {
        this(context, name, VERSON);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        System.out.println("create a database");

        //execute an sql statement to create user table
        String sql = "create table usersThreeLogin(_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(120), " +
                "userId INTEGER, phoneNumber varchar(120), password varchar(100), qqNumber varchar(29), photoUrl varchar(29), sex varchar(29))";
        // Runs only once per database file, so changing the column list here has no effect on
        // devices that already created the table.
        db.execSQL(sql);
        System.out.println("create a database ok");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a database");
    }
}
