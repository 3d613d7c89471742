package com.duoku.platform.entry;

/**
 * Stand-in for the DK platform SDK's signed-in account.
 */
public class DkBaseUserInfo {
	private final String uid;
	private final String sessionId;
	private final String userName;

	public DkBaseUserInfo(String uid, String sessionId, String userName) {
		this.uid = uid;
		this.sessionId = sessionId;
		this.userName = userName;
	}

	public String getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUserName() {
		return userName;
	}
}
