/*
 * Maps a user row of cymk_user, holding the user id and token, login name and password, user type
 * and nickname, each in a column named after its field. Unlike the other entities, its generated
 * key uses ORMLite's default column name for the id field. Only userId, userToken and nickName can
 * be read back; name, password and type can only be set.
 */
package com.jalleren.majorapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="cymk_user")
public class UserEntity {

	/**
	 * No columnName is given, so ORMLite names this key column after the field.
	 */
	@DatabaseField(generatedId=true)
	private int id ;
	
	@DatabaseField(columnName="userId")
	private String userId;
	@DatabaseField(columnName="userToken")
	private String userToken;
	@DatabaseField(columnName="userName")
    private String userName;
	@DatabaseField(columnName="userPwd")
    private String userPwd;
	@DatabaseField(columnName="userType")
    private String userType;
    @DatabaseField(columnName="nickName")
    private String nickName;
    
    public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getNickName() 
	{
		return nickName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public String toString() {
		// The text shows id, userId, token, name and password but leaves out userType and
		// nickName.
		return "User [id=" + id + ", userId=" + userId + ", userToken=" + userToken + ", userName=" + userName + ", userPwd=" + userPwd + "]";
	}
	
}
