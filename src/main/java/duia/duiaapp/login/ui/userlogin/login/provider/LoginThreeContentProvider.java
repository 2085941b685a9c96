/*
 * Exposes a SQLite table named usersThreeLogin, holding login records (phone number, user id,
 * password, photo URL, QQ number, sex, name), through the Android ContentProvider interface.
 * onCreate builds the DatabaseHelper that insert and query both use, so those calls depend on
 * onCreate having run first. A static UriMatcher sorts incoming URIs into the whole-table path or
 * the path ending in a numeric row id, and getType and query switch on that result. insert
 * announces each new row through the ContentResolver, and query registers its cursor on the
 * queried URI so that it can be told of such changes.
 */
package duia.duiaapp.login.ui.userlogin.login.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.DatabaseHelper;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.FirstProviderMetaData;

import java.util.HashMap;

public class LoginThreeContentProvider extends ContentProvider {

    public static final int INCOMING_USER_COLLECTION = 1;    //全部显示
    public static final int INCOMING_USER_SIGNAL = 2;    //根据id显示
    /**
     * Shared by getType and query; match() returns the code registered for a URI, or -1 when no
     * pattern fits.
     */
    public static final UriMatcher uriMatcher;

    public static HashMap<String, String> userProjectionMap;

    static {
        //返回值为-1即UriMatcher.NO_MATCH
        uriMatcher = new UriMatcher(-1);

        uriMatcher.addURI("com.evdanix.duiaapp.LoginContentProvider", "usersThreeLogin", INCOMING_USER_COLLECTION);

        // The '#' wildcard matches only a numeric segment, so usersThreeLogin/5 yields
        // INCOMING_USER_SIGNAL while usersThreeLogin/abc matches nothing.
        uriMatcher.addURI("com.evdanix.duiaapp.LoginContentProvider", "usersThreeLogin/#", INCOMING_USER_SIGNAL);

        // query installs this map on the SQLiteQueryBuilder, so a requested column missing from it
        // is rejected by the builder instead of reaching SQL; each entry maps a column name to
        // itself.
        userProjectionMap = new HashMap<String, String>();

        userProjectionMap.put("_id", "_id");
        userProjectionMap.put("phoneNumber", "phoneNumber");
        userProjectionMap.put("userId", "userId");
        userProjectionMap.put("password", "password");

        userProjectionMap.put("photoUrl", "photoUrl");
        userProjectionMap.put("qqNumber", "qqNumber");
        userProjectionMap.put("sex", "sex");
        userProjectionMap.put("name", "name");

    }

    /**
     * Created in onCreate; insert and query both reach the database through it.
     */
    private DatabaseHelper dh;

    /**
     * Gives a directory MIME type for the table URI and an item type for a single-row URI; any
     * other URI throws IllegalArgumentException.
     */
    @Override
    public String getType(Uri uri) {
        System.out.println("getType");
        switch (uriMatcher.match(uri)) {
            case INCOMING_USER_COLLECTION:
                return "vnd.android.cursor.dir/vnd.loginThreeProvider.usersThreeLogin";
            case INCOMING_USER_SIGNAL:
                return "vnd.android.cursor.item/vnd.loginThreeProvider.usersThreeLogin";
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

    /**
     * The URI is not matched here, so values always go into usersThreeLogin, whatever path the
     * caller used.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        System.out.println("insert");
        // SQLiteDatabase.insert returns -1 on failure, so a row id above 0 is taken as success.
        long rowId = dh.getWritableDatabase().insert("usersThreeLogin", null, values);
        //判断是否插入成功
        if (rowId > 0) {
            // The returned URI is the metadata class's content URI with the new id appended; for
            // example, row id 7 appends /7.
            Uri user_uri = ContentUris.withAppendedId(FirstProviderMetaData.UserTableMetaData.CONTENT_URI, rowId);
            //界面可以捕获到.
            getContext().getContentResolver().notifyChange(user_uri, null);
            return user_uri;
        }
        // Any non-positive row id ends up here and surfaces to the caller as
        // android.database.SQLException.
        throw new SQLException("Failed to insert row into" + uri);
    }

    @Override
    public boolean onCreate() {
        System.out.println("onCreate");
        // Only the helper and its file name loginThreeProvider.db are set up here; returning true
        // reports that the provider loaded.
        dh = new DatabaseHelper(getContext(), "loginThreeProvider.db");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        System.out.println("query");

        // 指定相应的数据表
        // 指定列映射
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // In strict mode the builder checks the caller's selection so that it cannot break out of
        // the WHERE clause the builder adds.
        qb.setStrict(true);

        switch (uriMatcher.match(uri)) {
            case INCOMING_USER_COLLECTION:
                qb.setTables("usersThreeLogin");
                qb.setProjectionMap(userProjectionMap);
                break;

            case INCOMING_USER_SIGNAL:
                qb.setTables("usersThreeLogin");
                qb.setProjectionMap(userProjectionMap);
                // For usersThreeLogin/5 the path segments are [usersThreeLogin, 5], so segment 1
                // adds _id=5, which is ANDed with any selection the caller passes.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
        }

        if (TextUtils.isEmpty(sortOrder)) {
        }

        //数据库操作
        Cursor c = qb.query(
                //查询的结果
                dh.getWritableDatabase(),
                projection, //1.确定查询的列名。 null 表示忽略列名
                selection,  //2.确定查询的行 where _id=?
                selectionArgs, //3.where 后面？的值的数组
                null, //4.过滤 group by
                null, //5.过滤
                sortOrder //6.排序
        );

        //注册内容改变的监听者
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

}
