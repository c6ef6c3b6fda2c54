/*
 * Callback the keypad's host activity implements to receive each clicked key view.
 */
package com.lanrenix.learntables.quiz;

import android.view.View;

public interface KeyboardKeyListener {
	public void onKeyboardKeyClicked(View key);
}
