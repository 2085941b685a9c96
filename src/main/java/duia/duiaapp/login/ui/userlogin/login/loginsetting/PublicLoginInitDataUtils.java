/*
 * Static helpers that write, read and clear the saved login user. The two insert methods and
 * getUserInfo go through the ContentResolver at
 * PublicLoginiProviderData.UserTableMetaData.CONTENT_URI. deleteAuthorityDB instead opens the
 * loginProvider.db file directly with PublicLoginDataHelper, the same file UserDaoHelper uses.
 * Each insert copies the profile fields of a UserInfoEntity into one ContentValues row.
 * getUserInfo rebuilds an entity from the rows it reads and returns null unless a positive id
 * results.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class PublicLoginInitDataUtils {
	/**
	 * 插入授权登录的数据
	 */
	public static void insertAuthorityMsg(Context context,UserInfoEntity user){
		// Keys match the usersLogin column names created in PublicLoginDataHelper.
		ContentValues values=new ContentValues();
		values.put("name", user.getUsername());
		values.put("userId", user.getId());
		values.put("qqNumber", user.getQqNum());
		values.put("password",user.getPassword());
		values.put("sex", user.getSex());
		values.put("picUrl",user.getPicUrl());
		values.put("registDate",user.getRegistDate());
		values.put("VIP",user.getVip());
		values.put("profession",user.getProfession());
		values.put("userAddress",user.getUserAddress());
		values.put("studentId", user.getStudentId());
		values.put("studentName", user.getStudentName());
		values.put("email", user.getEmail());
		values.put("birthday", user.getBirthday());
		values.put("adminId", user.getAdminId());
		values.put("mobile", user.getMobile());
		values.put("user_type", user.getType());

		// The VIP object is stored as Gson JSON text; when it is null the vipEntity key is left
		// out of the values.
		if(user.getUserVipEntity()!=null){
			values.put("vipEntity", new Gson().toJson(user.getUserVipEntity()));
		}
		context.getContentResolver().insert(PublicLoginiProviderData.UserTableMetaData.CONTENT_URI, values);
	}

	/**
	 * 插入授权登录的数据
	 */
	public static void insertAuthorityMsg(Context context,UserInfoEntity user,String jsonUserVipEntity){
		// Same row as the other overload, but the VIP JSON arrives already serialized.
		ContentValues values=new ContentValues();
		values.put("name", user.getUsername());
		values.put("userId", user.getId());
		values.put("qqNumber", user.getQqNum());
		values.put("password",user.getPassword());
		values.put("sex", user.getSex());
		values.put("picUrl",user.getPicUrl());
		values.put("registDate",user.getRegistDate());
		values.put("VIP",user.getVip());
		values.put("profession",user.getProfession());
		values.put("userAddress",user.getUserAddress());
		values.put("studentId", user.getStudentId());
		values.put("studentName", user.getStudentName());
		values.put("email", user.getEmail());
		values.put("birthday", user.getBirthday());
		values.put("adminId", user.getAdminId());
		values.put("mobile", user.getMobile());
		values.put("user_type", user.getType());

		// Null or empty text leaves the vipEntity key out.
		if(!TextUtils.isEmpty(jsonUserVipEntity)){
			values.put("vipEntity", jsonUserVipEntity.toString());
		}
		context.getContentResolver().insert(PublicLoginiProviderData.UserTableMetaData.CONTENT_URI, values);
	}

	/**
	 * 删除数据库里的数据
	 */
	public static void deleteAuthorityDB(Context context){
		// Skips the content resolver and empties usersLogin in loginProvider.db directly, closing
		// the handle afterwards; the table itself stays.
		PublicLoginDataHelper dataHelper = new PublicLoginDataHelper(context, "loginProvider.db");
		SQLiteDatabase db = dataHelper.getWritableDatabase();
		db.execSQL("DELETE FROM usersLogin");
		db.close();
	}

	/**
	 * 获取用户信息
	 */
	public static UserInfoEntity getUserInfo(Context mActivity){
		UserInfoEntity entity = new UserInfoEntity();
		// Id 0 marks no user; the final check returns null unless a row set a positive id.
		entity.setId(0);
		Cursor cursor = null;
		try{
			cursor = mActivity.getContentResolver().query(
					PublicLoginiProviderData.UserTableMetaData.CONTENT_URI, null,null,
					null, null);
			if(cursor!=null){
				// Each row overwrites the same entity, so with several rows the last one the
				// cursor yields wins.
				while(cursor.moveToNext()){
					// userId, registDate, VIP and studentId are read as strings and parsed, so a
					// NULL or non-numeric value throws NumberFormatException, which the catch
					// turns into a null result. Example: a row with registDate NULL makes
					// Long.parseLong fail, id is reset to 0, and the method returns null.
					entity.setId(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("userId"))));
					entity.setUsername(cursor.getString(cursor
							.getColumnIndex("name")));
					entity.setMobile(cursor.getString(cursor
							.getColumnIndex("mobile")));
					entity.setRegistDate(Long.parseLong(cursor
							.getString(cursor
									.getColumnIndex("registDate"))));
					entity.setPassword(cursor.getString(cursor
							.getColumnIndex("password")));
					entity.setPicUrl(cursor.getString(cursor
							.getColumnIndex("picUrl")));
					entity.setQqNum(cursor.getString(cursor
							.getColumnIndex("qqNumber")));
					entity.setSex(cursor.getString(cursor
							.getColumnIndex("sex")));
					entity.setEmail(cursor.getString(cursor
							.getColumnIndex("email")));
					entity.setVip(Integer.parseInt(cursor
							.getString(cursor
									.getColumnIndex("VIP"))));
					entity.setUserAddress(cursor.getString(cursor
							.getColumnIndex("userAddress")));
					entity.setBirthday(cursor.getString(cursor
							.getColumnIndex("birthday")));
					entity.setStudentId(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("studentId"))));
					entity.setStudentName(cursor.getString(cursor
							.getColumnIndex("studentName")));
					entity.setAdminId(cursor.getInt(cursor
							.getColumnIndex("adminId")));

					// getColumnIndex returns -1 for a missing column; the ternary then reads
					// column index 0 instead of passing -1 to getInt.
					entity.setType(cursor.getInt(cursor
									.getColumnIndex("user_type") == -1 ? 0 : cursor
									.getColumnIndex("user_type")));

					String jsonVipEntity = cursor.getString(cursor.getColumnIndex("vipEntity"));
					if(!TextUtils.isEmpty(jsonVipEntity)){
						entity.setUserVipEntity(new Gson().fromJson(jsonVipEntity,UserVipEntity.class));
					}
					// Same -1 guard as user_type, here for the profession string.
					entity.setProfession(cursor.getString(cursor
							.getColumnIndex("profession") == -1 ? 0 : cursor
							.getColumnIndex("profession")));
				}
			}
		}catch (Exception e){
			// Any failure discards the partly filled entity by forcing id 0.
			entity.setId(0);
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}

		// Only a positive id counts as a stored user; the entity is logged at error level before
		// it is returned.
		if (entity.getId() > 0) {
			Log.e("user", "" + entity.toString());
			return entity;
		}else{
			return null;
		}
	}
}
