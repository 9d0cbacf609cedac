/*
 * Fixes the request type to POST, so params go in a form-encoded body; otherwise it follows the
 * same pattern as HttpGetStringAsyn. It listens to its own Http run and reads the response into a
 * String with the request charset on the request thread. It then posts start, loaded and error
 * events to a main-looper Handler, which forwards them to the LoadListenString.
 */
package com.mellerel.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.InputStream;
import java.util.Map;

public class HttpPostStringAysn extends Http implements LoadListenStream {

	// 消息类型
	private static final int messageStart = 1;
	private static final int messageLoaded = 2;
	private static final int messageError = 3;

	LoadListenString loadListenString;
	/**
	 * The listener is looked up when each message is handled; if none is set, the event is
	 * discarded.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (loadListenString == null) {
				return;
			}
			switch (msg.what) {
			case messageLoaded:
				loadListenString.loaded_string((String) msg.obj);
				break;
			case messageStart:
				loadListenString.start_load_string();
				break;
			case messageError:
				loadListenString.load_deafalt_string((String) msg.obj);
			default:
				break;
			}
		};
	};

	public HttpPostStringAysn(String path) {
		super(path);
		setType(Type.POST);
		setLoadListenStream(this);
	}

	public HttpPostStringAysn(String path, Map<String, Object> params) {
		super(path, params);
		setType(Type.POST);
		setLoadListenStream(this);
	}

	/**
	 * @return the loadListenString
	 */
	public LoadListenString getLoadListenString() {
		return loadListenString;
	}

	/**
	 * @param loadListenString
	 *            the loadListenString to set
	 */
	public void setLoadListenString(LoadListenString loadListenString) {
		this.loadListenString = loadListenString;
	}

	@Override
	public void start_load_stream() {
		sendStart();
	}

	/**
	 * Reading happens before Http disconnects the connection, and a read failure is turned into a
	 * fixed error message.
	 */
	@Override
	public void loaded_stream(InputStream is) {
		try {
			sendLoaded(StreamManage.inputStream2String(is, getCharset()));
		} catch (Exception e) {
			sendError("数据流转化错误");
		}
	}

	@Override
	public void load_deafalt_stream(String string) {
		sendError(string);
	}

	private void sendStart() {
		Message msg = new Message();
		msg.what = messageStart;
		handler.sendMessage(msg);

	}

	private void sendError(String erro) {
		Message msg = new Message();
		msg.what = messageError;
		msg.obj = erro;
		handler.sendMessage(msg);
	}

	private void sendLoaded(String string) {
		Message msg = new Message();
		msg.what = messageLoaded;
		msg.obj = string;
		handler.sendMessage(msg);

	}
}
