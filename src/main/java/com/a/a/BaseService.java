package com.a.a;

/**
 * A client of server methods, running its commands through one session.
 */
public abstract class BaseService {

	private final ServerSession session;

	public BaseService(ServerSession session) {
		this.session = session;
	}

	protected final ServerSession getSession() {
		return this.session;
	}
}
