package duia.duiaapp.login.ui.userlogin.login.db.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Accounts that have logged in on this device ("loginUsers.db"), one row per user id; a new
 * login replaces the old row.
 */
public class UserDbUtils {

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "loginUsers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table users(userId INTEGER PRIMARY KEY, name varchar(120), qqNumber varchar(29), "
                    + "picUrl varchar(120), password text, mobile varchar(120), sex varchar(29), loginTime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static void insert(Context context, String name, int userId, String qqNumber, String picUrl,
                              String password, String mobile, String sex) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("name", name);
        values.put("qqNumber", qqNumber);
        values.put("picUrl", picUrl);
        values.put("password", password);
        values.put("mobile", mobile);
        values.put("sex", sex);
        values.put("loginTime", System.currentTimeMillis());
        SQLiteDatabase db = new Helper(context).getWritableDatabase();
        try {
            db.insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }
}
