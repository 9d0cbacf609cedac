/*
 * Performs one blocking HTTP request inside run(), which is meant to execute on a thread that
 * HttpManager creates in submit. GET requests append params to the URL as a query string, and POST
 * requests send them as a form-encoded body. Events go to the optional LoadListenStream: start
 * first, then either the response stream or a failure message. Every exit from run calls
 * HttpManager.onTaskFinished so the manager can start the next queued request, which means
 * HttpManager.init must have been called before any request runs.
 */
package com.mellerel.http;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class Http implements Runnable {

	enum Type {
		POST, GET
	}

	/**
	 * Timeouts are in milliseconds and are passed straight to HttpURLConnection; charset is used
	 * both to URL-encode values and as the Charset header.
	 */
	private int connectTimeout = 5000;
	private int readTimeout = 5000;
	private String charset = "UTF-8";
	private String path;
	private Map<String, Object> params;
	private Type type = Type.GET;
	/**
	 * Set by HttpManager.submit to the thread that runs this request; the manager uses it to
	 * dequeue or interrupt the request.
	 */
	Thread thread;

	public Http(String path) {
		super();
		this.path = path;
	}

	public Http(String path, Map<String, Object> params) {
		super();
		this.path = path;
		this.params = params;
	}

	private LoadListenStream loadListenStream;

	@Override
	@SuppressLint("NewApi")
	public void run() {

		if (loadListenStream != null) {
			loadListenStream.start_load_stream();
		}
		
		// 没有监听时，空路径仍按普通请求处理，由异常分支结束
		if (path == null || (path.isEmpty() && loadListenStream != null)) {
			if (loadListenStream != null) {
				loadListenStream.load_deafalt_stream("path is null or path is empty");
			}
			HttpManager.getHttpManager().onTaskFinished(this);
			return;
		}
		
		HttpURLConnection conn = null;
		try {
			if (type == Type.GET) {
				StringBuffer sb = new StringBuffer(path);
				if (path.indexOf("?") > 1) {
					sb.append("&");
				} else {
					sb.append("?");
				}
				if (params != null && !params.isEmpty()) {
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						sb.append(entry.getKey()).append("=");
						Object value = entry.getValue();
						// In GET, null values are sent as the literal text "null", while POST
						// drops them; keys are appended unencoded and only values are URL-encoded.
						if (value == null) {
							value = "null";
						}
						sb.append(URLEncoder.encode(value.toString(), charset))
								.append("&");
					}
				}
				path = sb.toString();
			}

			Log.e("path", path);
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// 设置读取超时
			conn.setReadTimeout(readTimeout);
			// 设置连接网络超时
			conn.setConnectTimeout(connectTimeout);
			// 设置可以读取服务器输入流
			conn.setDoInput(true);
			if (type == Type.GET) {
				// 设置请求方式为GET
				conn.setRequestMethod("GET");
				conn.setDoOutput(false);
			} else {
				// 设置请求方式为POST
				conn.setRequestMethod("POST");
				// 设置可以给服务器发数据
				conn.setDoOutput(true);
			}
			// disable caches
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			// 设置传输编码字符集
			conn.setRequestProperty("Charset", charset);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.connect();
			// The body has to be written before getResponseCode(), which completes the request.
			if (type == Type.POST) {
				StringBuffer sb = new StringBuffer();
				if (params != null && params.size() > 0) {
					Iterator<String> it = params.keySet().iterator();
					while (it.hasNext()) {
						String key = it.next();
						Object value;
						// Entries whose value is null are skipped, so {a: null, b: 1} sends
						// "b=1&".
						if ((value = params.get(key)) != null) {
							sb.append(key)
									.append("=")
									.append(URLEncoder.encode(value.toString(),
											charset)).append("&");
						}
					}
				}
				Log.e("params", sb.toString());
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				dos.write(sb.toString().getBytes());
				dos.flush();
				dos.close();
			}

			int code = conn.getResponseCode();
			if (loadListenStream != null) {
				// Only status 200 counts as success. Any other code, including other 2xx codes,
				// goes to the failure callback with either the error body text or a message
				// carrying the code.
				if (code == 200) {
					InputStream is = conn.getInputStream();
					if (is != null) {
						// The listener has to read the stream inside this call, because finally
						// disconnects the connection afterwards.
						loadListenStream.loaded_stream(is);
					} else {
						is = StreamManage.string2InputStream(
								"访问成功，服务器无返回值", null);
						loadListenStream.loaded_stream(is);
					}
				} else {
					InputStream is = conn.getErrorStream();
					if (is != null) {
						loadListenStream.load_deafalt_stream(StreamManage
								.inputStream2String(is, null));
					} else {
						loadListenStream.load_deafalt_stream("访问失败，访问code="
								+ code);
					}
				}
			}

			// 移除当前运行的 Thread
			HttpManager.getHttpManager().onTaskFinished(this);
		} catch (Exception e) {
			// Any exception, such as a malformed URL, a timeout or an unknown charset during
			// encoding, is reported to the listener with its message, and the task is still marked
			// finished.
			e.printStackTrace();
			if (loadListenStream != null) {
				loadListenStream.load_deafalt_stream("加载失败，失败信息是"
						+ e.getMessage());
			}
			// 移除当前运行的 Thread
			HttpManager.getHttpManager().onTaskFinished(this);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * @return the loadListenStream
	 */
	public LoadListenStream getLoadListenStream() {
		return loadListenStream;
	}

	/**
	 * @param loadListenStream
	 *            the loadListenStream to set
	 */
	public void setLoadListenStream(LoadListenStream loadListenStream) {
		this.loadListenStream = loadListenStream;
	}

	/**
	 * @return the thread
	 */
	final Thread getThread() {
		return thread;
	}

	/**
	 * @param thread
	 *            the thread to set
	 */
	final void setThread(Thread thread) {
		this.thread = thread;
	}

	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the params
	 */
	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * @param params
	 *            the params to set
	 */
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	/**
	 * @return the connectTimeout
	 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * @param connectTimeout
	 *            the connectTimeout to set
	 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/**
	 * @return the readTimeout
	 */
	public int getReadTimeout() {
		return readTimeout;
	}

	/**
	 * @param readTimeout
	 *            the readTimeout to set
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/**
	 * @return the charset
	 */
	public String getCharset() {
		return charset;
	}

	/**
	 * @param charset
	 *            the charset to set
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

}
