/* Stand-in for the channel SDK's role report: what happened, the role, the server, the VIP level; the balance is not kept. */
package com.obratix.android.uo.model;

public class UserExtData {
	public enum Type { CreateRole, LevelUp, EnterServer }

	public static class Role {
		public long id;
		public String name;
		public int level;

		public Role(long id, String name, int level) {
			this.id = id;
			this.name = name;
			this.level = level;
		}
	}

	public static class Server {
		public String id, name;

		public Server(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public Type type;
	public Role role;
	public Server server;
	public String vipLevel;

	public UserExtData(Type type, Role role, Server server, String vipLevel, int balance) {
		this.type = type;
		this.role = role;
		this.server = server;
		this.vipLevel = vipLevel;
	}
}
