package com.fentenix.interfaces.authentactor;

/**
 * 充值账户
 */
public class AccountBean
{
	private String loginName;
	private String userID;

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String userID)
	{
		this.userID = userID;
	}
}
