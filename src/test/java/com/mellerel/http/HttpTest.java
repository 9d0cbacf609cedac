/*
 * Runs the HTTP request classes through HttpManager against a JDK HttpServer bound to a free local
 * port. The handler echoes method, raw query and body, answers 404 for /missing, and makes /slow
 * wait on the release latch so tests can hold requests in flight. Results are collected in heard
 * and awaited by idling the main looper, and every listener callback asserts it runs on the main
 * thread. The tests expect three requests to run at once, later ones to wait, and slots to be
 * given back only when a request ends.
 */
package com.mellerel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mellerel.presenter.SuperHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The HTTP classes through HttpManager, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

	/**
	 * The value holds a space and an ampersand, so the echoed form shows the encoding: a+b%26c,
	 * followed by a trailing ampersand.
	 */
	private static final Map<String, Object> PARAMS = Collections.<String, Object>singletonMap("name", "a b&c");

	private HttpServer server;
	private String base;
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Counts every request the server receives, including ones still blocked in the handler.
	 */
	private final AtomicInteger arrived = new AtomicInteger();
	/**
	 * Opens once all three slow requests are inside the handler.
	 */
	private final CountDownLatch slowArrived = new CountDownLatch(3);
	/**
	 * Holds slow requests until a test or tearDown counts it down; the handler waits at most five
	 * seconds either way.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system choose a free port, read back into base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool keeps blocked slow exchanges from stopping others being served.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				arrived.incrementAndGet();
				String path = exchange.getRequestURI().getPath();
				if (path.equals("/slow")) {
					slowArrived.countDown();
					try {
						release.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
				String body = StreamManage.inputStream2String(exchange.getRequestBody(), null);
				// Example: a GET of /echo with the params answers GET|name=a+b%26c&| because the
				// body is empty.
				String answer = path.equals("/missing") ? "no such page"
						: exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|" + body;
				byte[] bytes = answer.getBytes("UTF-8");
				exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
				OutputStream os = exchange.getResponseBody();
				os.write(bytes);
				os.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		// Releases any handler still waiting so its thread does not sit on the latch for five
		// seconds.
		release.countDown();
		server.stop(0);
		SuperHelper.geApi().appcation_destroy();
	}

	private LoadListenString listen(final String name) {
		return new LoadListenString() {
			public void start_load_string() {
				assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
			}

			public void loaded_string(String string) {
				assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
				heard.add(name + " " + string);
			}

			public void load_deafalt_string(String message) {
				assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
				heard.add(name + " failed " + message);
			}
		};
	}

	private HttpGetStringAsyn get(String name, String path) {
		HttpGetStringAsyn http = new HttpGetStringAsyn(path, PARAMS);
		http.setLoadListenString(listen(name));
		HttpManager.getHttpManager().submit(http);
		return http;
	}

	private void awaitHeard(int count) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
		// posted callbacks run; the assertion message shows what arrived.
		for (int i = 0; i < 500 && heard.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(heard.toString(), count, heard.size());
	}

	@Test
	public void getAndPost_sendEncodedParamsAndAnswerOnTheMainThread() throws Exception {
		get("get", base + "/echo");
		awaitHeard(1);
		HttpPostStringAysn post = new HttpPostStringAysn(base + "/echo", PARAMS);
		post.setLoadListenString(listen("post"));
		HttpManager.getHttpManager().submit(post);
		awaitHeard(2);
		// GET carries the params in the query with an empty body; POST sends them as the body, so
		// its raw query is null.
		assertEquals(Arrays.asList("get GET|name=a+b%26c&|", "post POST|null|name=a+b%26c&"), heard);
	}

	@Test
	public void errors_reachTheListenerWithTheirReason() throws Exception {
		get("missing", base + "/missing");
		awaitHeard(1);
		// Binding and then closing a socket leaves a local port with nothing listening, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		get("down", "http://127.0.0.1:" + port + "/echo");
		awaitHeard(2);
		// The 404's response body becomes the failure message; the refused connection gets the
		// SDK's fixed prefix followed by the error.
		assertEquals("missing failed no such page", heard.get(0));
		assertTrue(heard.get(1), heard.get(1).startsWith("down failed 加载失败，失败信息是"));
	}

	@Test
	public void requestsPastTheThreadLimitWaitAndShutdownDropsAWaitingOne() throws Exception {
		for (int i = 0; i < 3; i++) {
			get("slow", base + "/slow");
		}
		get("queued", base + "/echo");
		HttpGetStringAsyn dropped = get("dropped", base + "/echo");
		// Three slow requests fill the slots; queued and dropped wait behind them.
		assertTrue(slowArrived.await(5, TimeUnit.SECONDS));
		Thread.sleep(200);
		// The pause leaves time for a fourth request to arrive; the count staying at 3 shows the
		// others are held.
		assertEquals(3, arrived.get());
		// shutdown on a request that is still waiting removes it, so it never reaches the server
		// or its listener.
		assertTrue(HttpManager.getHttpManager().shutdown(dropped));

		release.countDown();
		// Three slow answers plus queued make four; the extra sleep and idle leave room for
		// dropped to appear, which the count of 4 rules out.
		awaitHeard(4);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, arrived.get());
		// queued runs only after a slot frees, so its answer is heard last.
		assertEquals("queued GET|name=a+b%26c&|", heard.get(3));
	}

	@Test
	public void stoppedRequestsHoldTheirSlotsUntilTheyEnd() throws Exception {
		HttpGetStringAsyn first = get("slow", base + "/slow");
		get("slow", base + "/slow");
		get("slow", base + "/slow");
		assertTrue(slowArrived.await(5, TimeUnit.SECONDS));
		// Stopping the running requests does not free their slots: after reaches the server only
		// once the slow ones end.
		assertTrue(HttpManager.getHttpManager().shutdownNow(first));
		HttpManager.getHttpManager().shutdownNowAll();
		get("after", base + "/echo");
		Thread.sleep(200);
		assertEquals(3, arrived.get());

		release.countDown();
		// Exactly four entries means each stopped request still reports once, success or failure,
		// and after adds the fourth.
		awaitHeard(4);
		assertTrue(heard.toString(), heard.contains("after GET|name=a+b%26c&|"));
	}

	@Test
	public void emptyPaths_giveTheirSlotsBack() throws Exception {
		// Empty paths fail at once and must each release their slot, or after could not run behind
		// three failed ones.
		for (int i = 0; i < 3; i++) {
			get("empty", "");
		}
		get("after", base + "/echo");
		awaitHeard(4);
		assertEquals(Arrays.asList("empty failed path is null or path is empty",
				"empty failed path is null or path is empty", "empty failed path is null or path is empty",
				"after GET|name=a+b%26c&|"), heard);
	}
}
