/* Stand-in for the channel SDK's signed-in account. */
package com.obratix.android.uo.model;

public class User {
	public String userID, channelUID;

	public User(String userID, String channelUID) {
		this.userID = userID;
		this.channelUID = channelUID;
	}
}
