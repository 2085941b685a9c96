/*
 * Updates single fields of the stored login row and copies each change onto the in-memory user
 * that AuthHelper holds. Each method opens a writable database from the shared helper and runs an
 * update with a null where clause, so every row in usersLogin changes. It then closes the database
 * and calls the matching setter on AuthHelper's user. The helper is created when the writer is
 * constructed, so ContextHolder must already hold a context by then.
 */
package duia.duiaapp.login.ui.userlogin.login.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * 更新本地数据库
 *
 */
public class LoginDbWriter {

    /**
     * Same file name as LoginDbUtils.clearUsers, so writes land in the table that the login flow
     * clears and refills.
     */
    private LoginDbHelper dbHelper = new LoginDbHelper(ContextHolder.getContext(), "loginProvider.db");

    /**
     * 更新用户是否vip
     * @param vip
     */
    public void updateVip(int vip){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginProvider.UsersLoginColumns.VIP,vip);
        // A null where clause updates every row. The login flow's clear-then-save order keeps the
        // table to a single user.
        db.update("usersLogin", values, null, null);
        // The in-memory copy changes only after the update returns, so an exception from the
        // database leaves AuthHelper's user untouched.
        AuthHelper.getInstance().getUser().setVip(vip);
        db.close();
    }

    /**
     * 更新用户studentName
     * @param studentName
     */
    public void updateStudentName(String studentName){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginProvider.UsersLoginColumns.STUDENT_NAME,studentName);
        db.update("usersLogin",values, null, null);
        db.close();
        AuthHelper.getInstance().getUser().setStudentName(studentName);
    }

    /**
     * 更新用户studentID
     * @param studentId
     */
    public void updateStudentId(int studentId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginProvider.UsersLoginColumns.STUDENT_ID,studentId);
        db.update("usersLogin",values, null, null);
        db.close();
        AuthHelper.getInstance().getUser().setStudentId(studentId);
    }

    /**
     * 更新头像
     * @param picUrl
     */
    public void updatePicUrl(String picUrl){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginProvider.UsersLoginColumns.IS_AVATAR_CHANGED,picUrl);
        db.update("usersLogin", values, null, null);
        db.close();
        AuthHelper.getInstance().getUser().setPicUrl(picUrl);
    }
    /**
     * 更新用户密码
     * @param pwd
     */
    public void updatePassword(String pwd){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginProvider.UsersLoginColumns.PASSWORD,pwd);
        db.update("usersLogin",values, null, null);
        db.close();
        AuthHelper.getInstance().getUser().setPassword(pwd);
    }
    /**
     * 更新用户名
     * @param username
     */
    public void updateUsername(String username){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginProvider.UsersLoginColumns.USER_NAME,username);
        db.update("usersLogin",values, null, null);
        db.close();
        AuthHelper.getInstance().getUser().setUsername(username);
    }

    /**
     * 更新vip授权课程
     * @param vipEntity
     */
    public void updateVipEntity(String vipEntity){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LoginProvider.UsersLoginColumns.VIP_ENTITY,vipEntity);
        db.update("usersLogin",values, null, null);
        db.close();
        // The string is stored as given but parsed with Gson for the in-memory copy, so it must be
        // a UserVipEntity JSON. Malformed text is already written to the table before the parse
        // throws.
        AuthHelper.getInstance().getUser().setUserVipEntity(new Gson().fromJson(vipEntity,UserVipEntity.class));
    }
}
