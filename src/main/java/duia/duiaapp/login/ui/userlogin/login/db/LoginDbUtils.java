/*
 * Converts between UserInfoEntity and rows of the usersLogin table. Both save methods copy the
 * same set of fields into ContentValues and insert through the content resolver at
 * UsersLoginColumns.CONTENT_URI. clearUsers skips the resolver and deletes every row directly
 * through a LoginDbHelper opened on "loginProvider.db". Callers clear first and save second, which
 * keeps the table to one row. loadUser walks every row and keeps the last row's values, and it
 * falls back to an empty user with id 0 when there is no data or anything fails.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginProvider.UsersLoginColumns;

/**
 * 登录数据库工具类
 */
public class LoginDbUtils {

    public static void saveUser(Context context, UserInfoEntity user) {
        ContentValues values = new ContentValues();
        values.put(UsersLoginColumns.USER_NAME, user.getUsername());
        values.put(UsersLoginColumns.USER_ID, user.getId());
        values.put(UsersLoginColumns.QQ_NUMBER, user.getQqNum());
        values.put(UsersLoginColumns.PASSWORD, user.getPassword());
        values.put(UsersLoginColumns.SEX, user.getSex());
        values.put(UsersLoginColumns.REGIST_DATE, user.getRegistDate());
        values.put(UsersLoginColumns.VIP, user.getVip());
        // IS_AVATAR_CHANGED holds the string "picUrl", so this stores the avatar URL, and loadUser
        // reads it back through the same constant.
        values.put(UsersLoginColumns.IS_AVATAR_CHANGED, user.getPicUrl());
        values.put(UsersLoginColumns.PROFESSSION, user.getProfession());
        values.put(UsersLoginColumns.ADDRESS, user.getUserAddress());
        values.put(UsersLoginColumns.STUDENT_ID, user.getStudentId());
        values.put(UsersLoginColumns.STUDENT_NAME, user.getStudentName());
        values.put(UsersLoginColumns.EMAIL, user.getEmail());
        values.put(UsersLoginColumns.BIRTHDAY, user.getBirthday());
        values.put(UsersLoginColumns.ADMIN_ID, user.getAdminId());
        values.put(UsersLoginColumns.MOBILE_PHONE, user.getMobile());
        values.put(UsersLoginColumns.USER_TYPE, user.getType());

        // When there is no VIP entity the column is left out of the insert, so it stays NULL and
        // loadUser skips the Gson parse.
        if(user.getUserVipEntity()!=null) {
            String vip = new Gson().toJson(user.getUserVipEntity());
            values.put(UsersLoginColumns.VIP_ENTITY, vip);
        }

        context.getContentResolver().insert(UsersLoginColumns.CONTENT_URI, values);
    }

    /**
     * Used by callers that already hold the VIP data as JSON; its field list must be kept in step
     * with saveUser by hand.
     */
    public static void saveUserWithVip(Context context, UserInfoEntity user, String vipJson) {
        ContentValues values = new ContentValues();
        values.put(UsersLoginColumns.USER_NAME, user.getUsername());
        values.put(UsersLoginColumns.USER_ID, user.getId());
        values.put(UsersLoginColumns.QQ_NUMBER, user.getQqNum());
        values.put(UsersLoginColumns.PASSWORD, user.getPassword());
        values.put(UsersLoginColumns.SEX,user.getSex());
        values.put(UsersLoginColumns.REGIST_DATE, user.getRegistDate());
        values.put(UsersLoginColumns.VIP, user.getVip());
        values.put(UsersLoginColumns.IS_AVATAR_CHANGED, user.getPicUrl());
        values.put(UsersLoginColumns.PROFESSSION, user.getProfession());
        values.put(UsersLoginColumns.ADDRESS, user.getUserAddress());
        values.put(UsersLoginColumns.STUDENT_ID, user.getStudentId());
        values.put(UsersLoginColumns.STUDENT_NAME, user.getStudentName());
        values.put(UsersLoginColumns.EMAIL, user.getEmail());
        values.put(UsersLoginColumns.BIRTHDAY, user.getBirthday());
        values.put(UsersLoginColumns.ADMIN_ID, user.getAdminId());
        values.put(UsersLoginColumns.MOBILE_PHONE, user.getMobile());
        values.put(UsersLoginColumns.USER_TYPE, user.getType());
        if(!TextUtils.isEmpty(vipJson)) {
            values.put(UsersLoginColumns.VIP_ENTITY, vipJson.toString());
        }
        context.getContentResolver().insert(UsersLoginColumns.CONTENT_URI, values);
    }


    public static void clearUsers(Context context) {
        // This file name must match the one LoginDbWriter opens so both work on the same table.
        // The helper creates the table if the file does not exist yet, so the delete still finds a
        // table on a first run.
        LoginDbHelper dbHelper = new LoginDbHelper(context, "loginProvider.db");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM usersLogin");
        db.close();
    }

    public static UserInfoEntity loadUser(Context context) {
        UserInfoEntity user = new UserInfoEntity();
        // Id 0 marks "no stored user"; callers get it back for an empty table, a null cursor or
        // any exception.
        user.setId(0);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(UsersLoginColumns.CONTENT_URI, null, null, null, null);
            if (cursor == null) {
                return user;
            }
            // Each row overwrites the same entity, so with several rows the last one wins; with no
            // rows the defaults above are returned.
            while (cursor.moveToNext()) {
                // Ids, dates, VIP and studentId are read as strings and parsed. A NULL column
                // makes getString return null and the parse throw, which drops into the catch and
                // yields an empty user.
                user.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.USER_ID))));
                user.setUsername(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.USER_NAME)));
                user.setMobile(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.MOBILE_PHONE)));
                user.setRegistDate(Long.parseLong(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.REGIST_DATE))));
                user.setPassword(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.PASSWORD)));
                user.setPicUrl(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.IS_AVATAR_CHANGED)));
                user.setQqNum(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.QQ_NUMBER)));
                user.setSex (cursor.getString(cursor.getColumnIndex(UsersLoginColumns.SEX)));
                user.setEmail(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.EMAIL)));
                user.setVip(Integer.parseInt(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.VIP))));
                user.setUserAddress(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.ADDRESS)));
                user.setBirthday(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.BIRTHDAY)));
                user.setStudentId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.STUDENT_ID))));
                user.setStudentName(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.STUDENT_NAME)));
                user.setAdminId(cursor.getInt(cursor.getColumnIndex(UsersLoginColumns.ADMIN_ID)));
                user.setType(cursor.getInt(cursor.getColumnIndex(UsersLoginColumns.USER_TYPE)==-1?0: cursor.getColumnIndex(UsersLoginColumns.USER_TYPE)));
                String userLogin = cursor.getString(cursor.getColumnIndex(UsersLoginColumns.VIP_ENTITY));
                // The VIP JSON is parsed only when present, so a user saved without VIP data keeps
                // a null VIP entity.
                if(!TextUtils.isEmpty(userLogin)){
                    user.setUserVipEntity(new Gson().fromJson(userLogin,UserVipEntity.class));
                }
                user.setProfession(cursor.getString(cursor.getColumnIndex(UsersLoginColumns.PROFESSSION)==-1?0: cursor.getColumnIndex(UsersLoginColumns.PROFESSSION)));
            }
        } catch (Exception e) {
            // Any failure, including one partway through a row, throws away the fields already
            // set, so callers never receive a half-filled entity.
            user = new UserInfoEntity();
            user.setId(0);
        } finally {
            // The cursor is closed on every path, including the early return and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }
}
