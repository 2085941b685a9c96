/*
 * Static helpers for user rows from third-party login. insertAuthorityMsg and testQuery reach the
 * data through the app's ContentResolver at FirstProviderMetaData.UserTableMetaData.CONTENT_URI,
 * while deleteAuthorityDB opens loginThreeProvider.db directly through DatabaseHelper and empties
 * usersThreeLogin.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ThirdAutorityUtils {

    //put the selected items to the threelogin DB
    public static void insertAuthorityMsg(Context ctx, String name,
                                          int userId, String qqNumber,
                                          String photoUrl, String password,
                                          String phoneNumber, String sex) {
        // Keys must match the column names created in DatabaseHelper.onCreate; _id is left out so
        // the AUTOINCREMENT key is assigned on insert.
        ContentValues value = new ContentValues();
        value.put("name", name);
        value.put("userId", userId);
        value.put("qqNumber", qqNumber);
        value.put("photoUrl", photoUrl);
        value.put("password", password);
        value.put("phoneNumber", phoneNumber);
        value.put("sex", sex);
        ctx.getContentResolver().insert(FirstProviderMetaData.UserTableMetaData.CONTENT_URI, value);
    }

    //delete all rows of the threelogin table
    public static void deleteAuthorityDB(Context ctx) {
        // The name-only constructor uses schema version 1 and creates the table on first open, so
        // the DELETE finds the table even if nothing was inserted yet.
        DatabaseHelper dbHelper = new DatabaseHelper(ctx, "loginThreeProvider.db");
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "DELETE FROM usersThreeLogin";
        db.execSQL(sql);
        db.close();
    }

    public static void testQuery(Context ctx) {
        //create cursor of query result
        Cursor cur = ctx.getContentResolver().query(
                FirstProviderMetaData.UserTableMetaData.CONTENT_URI,
                null, null, null, null);

        // moveToNext starts before the first row and returns false past the last, so an empty
        // table logs nothing.
        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex("name"));
            Log.e("three", name);
        }
        cur.close();
    }
}
