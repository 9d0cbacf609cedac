/*
 * String-level callbacks that the async request classes deliver on the main thread.
 */
package com.mellerel.http;

public interface LoadListenString {
	
	public void start_load_string();
	public void loaded_string(String string);
	public void load_deafalt_string(String message);

}
