/*
 * Lists the input modes a password view can use.
 */
package com.raldenia.tuike.view.gridpasswordview;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB;
}
