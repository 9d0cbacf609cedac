/*
 * Receives events from Http.run on the request thread: start, then either the response stream or
 * failure text.
 */
package com.mellerel.http;

import java.io.InputStream;

public interface LoadListenStream {
	
	public void start_load_stream();
	public void loaded_stream(InputStream is);
	public void load_deafalt_stream(String message);

}
