/*
 * Callback that receives which of three buttons closed a dialog.
 */
package com.dordenia.interfaces;

public interface DialogResultListener {
    public enum RESULT {POSITIVE,NEGATIVE,NEUTRAL};
	void postAction(RESULT r_res);
}
