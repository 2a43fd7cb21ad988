/*
 * Single callback that is run when a timeout elapses.
 */
package com.dordenia.interfaces;

public interface TimeoutListener {
	public void TimeOut();
}
