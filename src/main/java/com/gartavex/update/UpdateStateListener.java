/*
 * Receives the in-progress flag on every setChecking call, including the repeat of the current
 * state at the start of checkUpdate.
 */
package com.gartavex.update;

public interface UpdateStateListener {
	public void onStateChanged(boolean checking);
}
