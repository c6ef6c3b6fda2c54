/*
 * Checked exception with either no message or a plain message.
 */
package com.lanrenix.learntables.core;

public class GameException extends Exception{
	 
    public GameException() { super(); }
    public GameException(String message) { super(message); }
}
