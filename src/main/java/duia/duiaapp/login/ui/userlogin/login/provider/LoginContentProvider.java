/*
 * Exposes a usersLogin table in a SQLite database to other components through Android's
 * ContentProvider interface. onCreate builds the database helper that insert and query open later,
 * so both depend on the provider having been created first. The static UriMatcher sorts incoming
 * URIs into the whole table (code 1) or one row addressed by a numeric id (code 2), and getType
 * and query branch on those codes. insert returns the new row's URI and notifies observers of it,
 * while query registers the returned cursor for change notification on the requested URI. delete
 * and update only log and report zero rows.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import duia.duiaapp.login.ui.userlogin.login.db.LoginDbHelper;
import duia.duiaapp.login.ui.userlogin.login.db.LoginProvider;

import java.util.HashMap;

public class LoginContentProvider extends ContentProvider {
    /**
     * Assigned in onCreate and null until then; insert and query call getWritableDatabase on it.
     */
    private LoginDbHelper databaseHelper;

    /**
     * Shared by every instance. It yields 1 for the collection path, 2 for a path ending in a row
     * id, and NO_MATCH for anything else.
     */
    public static final UriMatcher uriMatcher;
    /**
     * Identity map from each exposed column to itself. SQLiteQueryBuilder uses it to translate a
     * requested projection, so a column missing here can't be selected through query.
     */
    public static HashMap<String, String> projectionMap;

    //把需要抓取的uri注册在这里
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // '#' matches one numeric segment, so usersLogin/5 under this authority matches 2, while
        // plain usersLogin matches 1.
        uriMatcher.addURI(LoginProvider.AUTHORITY, "usersLogin", 1);
        uriMatcher.addURI(LoginProvider.AUTHORITY, "usersLogin/#", 2);
        //建立一个映射
        projectionMap = new HashMap<>();
        projectionMap.put("_id", "_id");
        projectionMap.put("mobile", "mobile");
        projectionMap.put("userId", "userId");
        projectionMap.put("password", "password");
        projectionMap.put("picUrl", "picUrl");
        projectionMap.put("qqNumber", "qqNumber");
        projectionMap.put("sex", "sex");
        projectionMap.put("name", "name");
        projectionMap.put("email", "email");
        projectionMap.put("registDate", "registDate");
        projectionMap.put("VIP", "VIP");
        projectionMap.put("profession", "profession");
        projectionMap.put("userAddress", "userAddress");
        projectionMap.put("birthday", "birthday");
        projectionMap.put("studentId", "studentId");
        projectionMap.put("studentName", "studentName");
        projectionMap.put("adminId", "adminId");
        projectionMap.put("vipEntity", "vipEntity");
        projectionMap.put("user_type", "user_type");
    }

    @Override
    public String getType(Uri uri) {
        System.out.println("getType");
        // Collection URIs get the dir MIME type and single-row URIs the item type; any other URI
        // is rejected with an exception.
        switch (uriMatcher.match(uri))
        {
            //dir : Directory 目录
            case 1:
                return "vnd.android.cursor.dir/vnd.loginProvider.usersLogin";
            case 2:
                return "vnd.android.cursor.item/vnd.loginProvider.usersLogin";
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        System.out.println("delete");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        System.out.println("update");
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        System.out.println("insert");
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // The values' keys are used as column names, and the row always goes to usersLogin
        // whatever path the URI has. SQLite reports a failed insert as -1.
        long rowId = database.insert("usersLogin", null, values);
        // Only a positive id counts as success. For example, row 7 gives CONTENT_URI/7, and
        // observers of that URI are told of the change.
        if(rowId > 0)
        {
            Uri _uri = ContentUris.withAppendedId(LoginProvider.UsersLoginColumns.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(_uri, null);
            return _uri;
        }
        // Failure is reported by throwing instead of returning null.
        throw new SQLException("Failed to insert row into" + uri);
    }

    @Override
    public boolean onCreate() {
        System.out.println("onCreate");
        // The database file is named loginProvider.db.
        databaseHelper = new LoginDbHelper(getContext(), "loginProvider.db");
        //返回初始化成功
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        System.out.println("query");
        //构建查询
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri))
        {
            case 1:
                qb.setTables("usersLogin");
                qb.setProjectionMap(projectionMap);
                break;
            case 2:
                qb.setTables("usersLogin");
                qb.setProjectionMap(projectionMap);
                // The second path segment is the row id, so usersLogin/5 restricts the query to
                // _id=5 on top of any selection the caller passes.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            // An unmatched URI leaves the builder without a table.
            default:
        }
        if (TextUtils.isEmpty(sortOrder)) {
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        //注意这里的projection代指的是你所要查询的列名，如果传入的是null，则代表你要查询所有的列名
        Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        //尝试让ContentResolver注册监听
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        // The caller owns the returned cursor and must close it.
        return cursor;
    }
}
