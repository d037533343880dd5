package com.orange.input.softinput;

/**
 * The on-screen keyboard: shows an input field and reports what is typed.
 */
public abstract class ISoftInput {

	/**
	 * type: 0 text, 1 password, 2 number. A maxLength of 0 or less means no limit.
	 */
	public abstract void showSoftInput(String hint, String text, int type, int maxLength, OnSoftInputListener onSoftInputListener);

	public interface OnSoftInputListener {
		void onTextChanged(String text);

		void onTextSubmit();

		void onTextCancel();
	}
}
