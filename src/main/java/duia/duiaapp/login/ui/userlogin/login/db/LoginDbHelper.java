/*
 * Opens the SQLite file that backs the login store and creates its single usersLogin table the
 * first time the database is opened. Callers pass a file name, and the shortest constructor fixes
 * the schema version at 1 with no cursor factory. onUpgrade only prints a message, so raising the
 * version leaves the existing table and its columns unchanged.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地持久化类
 *
 */
public class LoginDbHelper extends SQLiteOpenHelper {

    public LoginDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    public LoginDbHelper(Context context, String name, int version) {
        // A null factory makes SQLiteOpenHelper use its default cursor.
        this(context, name,null,version);
    }

    public LoginDbHelper(Context context,String name) {
        this(context, name, 1); //数据库版本
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("create a database");
        // 建立用户对应的数据表
        String sql = "create table usersLogin(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name varchar(120), " +
                "userId INTEGER, " +
                "mobile varchar(120), " +
                "password text, " +
                "qqNumber varchar(29), " +
                "email varchar(100), " +
                "vipEntity text, " +
                "picUrl varchar(120), "+
                "registDate varchar(29), " +
                "VIP INTEGER, "+
                "user_type INTEGER, "+
                "profession varchar(29), "+
                "userAddress varchar(120), "+
                "birthday varchar(100), "+
                "studentId varchar(120), "+
                "studentName varchar(100), " +
                "adminId varchar(120), "+
                "sex varchar(29))";

        // The column names in this statement must match the string constants in
        // LoginProvider.UsersLoginColumns, because readers and writers address columns only
        // through those constants. _id is the BaseColumns key and gets a new value on each insert.
        db.execSQL(sql);
        System.out.println("create a database ok");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a database");
    }
}
