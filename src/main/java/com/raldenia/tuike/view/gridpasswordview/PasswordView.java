/*
 * Operations a password entry view offers: choosing the input type and visibility, setting,
 * clearing and reading the text, and registering a change listener.
 */
package com.raldenia.tuike.view.gridpasswordview;

interface PasswordView {

	public void setPasswordType(PasswordType type);

	public void setPasswordVisibility(boolean visible);

	public void togglePasswordVisibility();

	public void setPassword(String text);

	public void clearPassword();

	public String getPassWord();

	public void setOnPasswordChangedListener(
			GridPasswordView.OnPasswordChangedListener onPasswordChangedListener);
}
