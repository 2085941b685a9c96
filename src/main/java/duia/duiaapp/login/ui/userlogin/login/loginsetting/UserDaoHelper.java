/*
 * Direct SQLite access to the usersLogin table in loginProvider.db, which holds the logged-in
 * user's profile. query turns the first row into a UserInfoEntity, insert adds a row from one,
 * delete empties the table, and the setters and update methods each rewrite a single column. Those
 * column writers also copy the new value into the UserInfoEntity held by LoginUserInfoHelper, so
 * the stored row and the in-memory user change together. Each method opens the database through
 * the shared helper and closes it before returning.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;

import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class UserDaoHelper {
	/**
	 * Created once per UserDaoHelper on the application context; the database itself is opened
	 * inside each method.
	 */
	private PublicLoginDataHelper helper;

	public UserDaoHelper() {
		helper = new PublicLoginDataHelper(ApplicationsHelper.context(), "loginProvider.db");
	}

	/**
	 * 查询数据库
	 * @return UserInfoEntity
	 */
	public UserInfoEntity query() {
		SQLiteDatabase db = helper.getReadableDatabase();// 获得数据库对象
		// 查询，得到cursor
		Cursor cursor = db.query("usersLogin", null, null, null, null, null,
				null);

		UserInfoEntity entity = new UserInfoEntity();
		// Only the first row the cursor yields is read. With an empty table the method returns a
		// fresh UserInfoEntity with default fields rather than null.
		if (cursor.moveToNext() && cursor != null) {
			entity.setUsername(cursor.getString(cursor.getColumnIndex("name")));
			entity.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
			entity.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			entity.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			entity.setQqNum(cursor.getString(cursor.getColumnIndex("qqNumber")));
			entity.setSex(cursor.getString(cursor.getColumnIndex("sex")));
			entity.setId(cursor.getInt(cursor.getColumnIndex("userId")));
			entity.setProfession(cursor.getString(cursor.getColumnIndex("profession")));
			// adminId, registDate and studentId are stored as text and parsed here, so they must
			// hold numbers; a NULL or non-numeric value throws NumberFormatException out of query.
			entity.setAdminId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("adminId"))));
			entity.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
			entity.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			entity.setRegistDate(Long.parseLong(cursor.getString(cursor.getColumnIndex("registDate"))));
			entity.setStudentId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("studentId"))));
			entity.setStudentName(cursor.getString(cursor.getColumnIndex("studentName")));
			entity.setUserAddress(cursor.getString(cursor.getColumnIndex("userAddress")));
			entity.setVip(cursor.getInt(cursor.getColumnIndex("VIP")));
			entity.setType(cursor.getInt(cursor.getColumnIndex("user_type")));
			// VIP JSON that Gson cannot parse is dropped, and the entity then has no VIP object.
			String vipJson = cursor.getString(cursor.getColumnIndex("vipEntity"));
			if (!TextUtils.isEmpty(vipJson)) {
				try {
					entity.setUserVipEntity(new Gson().fromJson(vipJson, UserVipEntity.class));
				} catch (Exception e) {
					// rows from the old writer hold a JSON string, not a VIP object
				}
			}
		}
		cursor.close();
		db.close();
		return entity;
	}

	/**
	 * 插入
	 * user对象赋值
	 */
	public void insert(UserInfoEntity entity,String jsonVipEntity) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userId", entity.getId());
		values.put("name", entity.getUsername());
		values.put("VIP", entity.getVip());
		values.put("adminId", entity.getAdminId());
		values.put("birthday", entity.getBirthday());
		values.put("email", entity.getEmail());
		values.put("mobile", entity.getMobile());
		values.put("password", entity.getPassword());
		values.put("picUrl", entity.getPicUrl());
		values.put("qqNumber", entity.getQqNum());
		values.put("profession", entity.getProfession());
		values.put("registDate", entity.getRegistDate());
		values.put("studentId", entity.getStudentId());
		values.put("studentName", entity.getStudentName());
		values.put("sex", entity.getSex());
		values.put("userAddress", entity.getUserAddress());
		values.put("user_type", entity.getType());
		// Null or empty JSON leaves vipEntity out of the row.
		if(!TextUtils.isEmpty(jsonVipEntity)){
			values.put("vipEntity", jsonVipEntity);
		}
		// Adds a row without removing earlier ones. Because query reads only the first row, a
		// replacement user is what query returns only once the old rows are gone, for example
		// after delete.
		db.insert("usersLogin", null, values);
		db.close();
	}

	/**
	 * 设置VIP
	 */
	public void setVIP(int VIP) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("VIP", VIP);
		// A null where clause updates every row, so all rows get the same VIP value; the in-memory
		// user is changed as well.
		db.update("usersLogin", values, null, null);
		//更新app基础库
		LoginUserInfoHelper.getInstance().getUserInfo().setVip(VIP);
		db.close();
	}

	/**
	 * studentName
	 */
	public void setStudentName(String studentName) {
		// Like setVIP, the update has no where clause, writes every row, and then mirrors the
		// value into the LoginUserInfoHelper user.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("studentName", studentName);
		db.update("usersLogin", values, null, null);
		db.close();
		//更新app基础库
		LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(studentName);
	}

	/**
	 * StudentId
	 */
	public void setStudentId(int StudentId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("studentId", StudentId);
		db.update("usersLogin", values, null, null);
		db.close();
		//更新app基础库
		LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(StudentId);
	}

	/**
	 * UserType
	 */
	public void setUserType(int userType) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_type", userType);
		db.update("usersLogin", values, null, null);
		db.close();
		//更新app基础库
		LoginUserInfoHelper.getInstance().getUserInfo().setType(userType);
	}

	/**
	 * 删除
	 */
	public void delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes all rows but keeps the table, and leaves the in-memory user in
		// LoginUserInfoHelper untouched.
		db.delete("usersLogin", null, null);
		db.close();
	}

	/**
	 * 更新用户头像
	 */
	public void updatePic(String PicUrl) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("picUrl", PicUrl);
		db.update("usersLogin", values, null, null);
		db.close();
		//更新app基础库
		LoginUserInfoHelper.getInstance().getUserInfo().setPicUrl(PicUrl);
	}

	/**
	 * 更新用户密码
	 */
	public void updatePW(String PW) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("password", PW);
		db.update("usersLogin", values, null, null);
		db.close();
		//更新app基础库
		LoginUserInfoHelper.getInstance().getUserInfo().setPassword(PW);
	}

	/**
	 * 更新用户名
	 */
	public void updateUserName(String userName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", userName);
		db.update("usersLogin", values, null, null);
		db.close();
		//更新app基础库
		LoginUserInfoHelper.getInstance().getUserInfo().setUsername(userName);
	}

	/**
	 * 更新用户VipEntity
	 */
	public void updateVipEntity(String vipEntity) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The text is written as given, then parsed with Gson into a UserVipEntity for the
		// in-memory user, so it must be valid JSON for that class.
		values.put("vipEntity", vipEntity);
		db.update("usersLogin", values, null, null);
		db.close();
		LoginUserInfoHelper.getInstance().getUserInfo().setUserVipEntity(new Gson().fromJson(vipEntity,UserVipEntity.class));
	}
}
