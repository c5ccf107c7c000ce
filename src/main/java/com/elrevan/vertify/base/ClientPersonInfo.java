/*
 * Keeps the signed-in user's profile fields and a few app flags in one private SharedPreferences
 * file, reached through the Context given at construction. Each setter opens the file, writes one
 * key and commits it synchronously, and each getter reads one key with its own default. The
 * recommend-status and push-status keys end with the current user id, so they depend on
 * updateUserId having run; with no id stored the suffix is the text "null". updateLoginInfo copies
 * a LoginVo into the five profile keys, and logout writes null into the same five.
 */
package com.elrevan.vertify.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elrevan.mcd.vo.auth.LoginVo;

/**
 * 保存用户登录信息及相关偏好设置
 */
public class ClientPersonInfo {
	
	/**
	 * Every key in this class lives in this one file, so changing the name makes the getters read
	 * a different file and stop seeing values written under the old name.
	 */
	public String preferenceName = "buy_ini";
	/**
	 * The file is opened again through this context on every call; nothing is cached between
	 * calls.
	 */
	public Context context;
	
	public ClientPersonInfo(Context context){
		this.context = context;
	}
	
	/**
	 * 更新昵称，并设定
	 * 
	 * @param name
	 */
	public void updateUserName(String name) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("_UserName", name);
		// commit writes to disk on the calling thread and returns a success flag, which is ignored
		// here, like in every other setter.
		editor.commit();
	}
	
	/**
	 * 更新用户id
	 * 
	 * @param id
	 */
	public void updateUserId(String id) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("_UserId", id);
		editor.commit();
	}
	
	/**
	 * 更新用户的token
	 * 
	 * @param token
	 */
	public void updateUserToken(String token) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("_UserToken", token);
		editor.commit();
	}
	
	/**
	 * 更新手机号
	 * 
	 * @param phone
	 */
	public void updatePhone(String phone) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("_UserPhone", phone);
		editor.commit();
	}
	
	/**
	 * 更新头像
	 * 
	 * @param headFace
	 */
	public void updateUserHeadFace(String headFace) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("_HeadFace", headFace);
		editor.commit();
	}
	
	/**
	 * (推荐)是否已通知更新
	 * 
	 * @param status
	 */
	public void setPersonRecommendStatus(String status) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The key is per user, so each user id keeps its own flag, for example
		// "_PersonRecommendStatus_42" for id "42".
		editor.putString("_PersonRecommendStatus_" + getUserId(), status);
		editor.commit();
	}

	/**
	 * (推荐)是否已通知更新
	 */
	public String getPersonRecommendStatus() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		// Unlike most getters, this one returns "0" rather than null when the current user has no
		// stored value.
		return sharedPreferences.getString("_PersonRecommendStatus_" + getUserId(), "0");
	}

	public String getUserName(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("_UserName", null);
	}
	
	public String getUserId(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("_UserId",null);
	}
	
	public String getUserToken(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		// The token defaults to "" rather than null, so after logout this returns an empty string
		// while the other profile getters return null.
		return sharedPreferences.getString("_UserToken", "");
	}
	
	public String getPhone(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("_UserPhone",null);
	}
	
	public String getUserHeadFace(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("_HeadFace",null);
	}

	public void setLatestPushId(String latestId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("_latestPushId", latestId);
		editor.commit();
	}
	
	public String getLatestPushId() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("_latestPushId", "");
	}

	public void updatePushStatus(String status) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Stored per user id, like the recommend status, so switching users switches which value
		// is read.
		editor.putString("_PushStatus_" + getUserId(), status);
		editor.commit();
	}

	public String getPushStatus() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		// A user with nothing stored gets "1", so the push status reads as "1" until
		// updatePushStatus writes something else for that id.
		return sharedPreferences.getString("_PushStatus_" + getUserId(), "1");
	}

	public void setIsDebug(boolean isDebug) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("_isDebug", isDebug);
		editor.commit();
	}

	public boolean getIsDebug() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		return sharedPreferences.getBoolean("_isDebug", false);
	}

	public void setIsShowProtocol(String isShowProtocol) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("_isShowProtocol", isShowProtocol);
		editor.commit();
	}

	public String getIsShowProtocol() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				preferenceName, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("_isShowProtocol", "0");
	}

	/**
	 * Each field is committed on its own, so the five writes are not atomic; a failure part way
	 * leaves some fields from the new login and some from before.
	 */
	public void updateLoginInfo(LoginVo vo) {
		updateUserId(vo.getMemberId());
		updateUserName(vo.getNickName());
		updateUserToken(vo.getLoginToken());
		updatePhone(vo.getPhone());
		updateUserHeadFace(vo.getHeadFace());
	}

	/**
	 * putString with null removes the key, so afterwards the getters fall back to their defaults:
	 * null for name, id, phone and head face, "" for the token.
	 */
	public void logout(){
		updateUserName(null);
		updateUserId(null);
		updateUserToken(null);
		updatePhone(null);
		updateUserHeadFace(null);
	}
}
