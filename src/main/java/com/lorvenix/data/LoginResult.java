/*
 * Login response that extends BaseResult with a version string, the current access token and a
 * LoginInfo object; each setter stores the given reference directly and each getter returns it
 * unchanged.
 */
package com.lorvenix.data;

public class LoginResult extends BaseResult{
	
	
	private String Version;
	
	private String CurrentAccessToken;
	
	private LoginInfo LoginInfo;
	
	

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getCurrentAccessToken() {
		return CurrentAccessToken;
	}

	public void setCurrentAccessToken(String currentAccessToken) {
		CurrentAccessToken = currentAccessToken;
	}

	public LoginInfo getLoginInfo() {
		return LoginInfo;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		LoginInfo = loginInfo;
	}

	
	
}
