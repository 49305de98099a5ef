/*
 * Checks that each proxy class hands a method call to the fn stored under that method's name,
 * passing the proxy first and then the call's arguments, and returns what that fn returns. Each
 * test installs a one-entry mapping with __initClojureFnMappings, calls the method and compares
 * the recorded arguments in calls. It then installs an empty mapping and checks that the
 * superclass behaviour runs instead.
 */
package clj_http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.junit.jupiter.api.Test;

import clj_http.conn_mgr.proxy$org.apache.http.conn.scheme.PlainSocketFactoryClosure0;
import clj_http.conn_mgr.proxy$org.apache.http.conn.ssl.SSLSocketFactoryClosure0;
import clj_http.core.proxy$java.io.FilterInputStreamClosure0;
import clj_http.core.proxy$org.apache.http.impl.cookie.BrowserCompatSpecClosure0;
import clj_http.multipart.proxy$org.apache.http.entity.mime.content.InputStreamBodyClosure0;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.RestFn;

// Each proxy runs the fn mapped under a method's name, with the proxy and the arguments, or else the superclass's method.
class ProxyForwardingTest {
	/**
	 * Filled by every fn built in mapped; JUnit creates a new test instance per test method by
	 * default, so each test starts with an empty list.
	 */
	private final List<Object> calls = new ArrayList<>();

	// A fn mapped under method that records what it is called with and returns result.
	private IPersistentMap mapped(String method, Object result) {
		// A RestFn with required arity 0 receives all arguments packed into one seq, so the same
		// fn fits methods of any arity.
		IFn fn = new RestFn() {
			public int getRequiredArity() {
				return 0;
			}

			protected Object doInvoke(Object args) {
				// Clojure seqs implement java.util.List, so the cast holds; the proxy passes
				// itself first, so args is never empty here.
				calls.addAll((List<?>) args);
				return result;
			}
		};
		// The key is the plain method name as a string, matching how the proxies look up their
		// fns.
		return RT.map(method, fn);
	}

	@Test
	void plainSocketFactoryConnectSocket() throws Exception {
		PlainSocketFactoryClosure0 factory = new PlainSocketFactoryClosure0();
		HttpParams params = new BasicHttpParams();
		// Port 0 lets the OS pick a free port on loopback, giving a real address for the fallback
		// call to connect to.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(); Socket other = new Socket()) {
			InetSocketAddress remote = (InetSocketAddress) server.getLocalSocketAddress();
			factory.__initClojureFnMappings(mapped("connectSocket", other));
			// The fn's return value becomes the result, so other comes back even though socket was
			// passed in.
			assertSame(other, factory.connectSocket(socket, remote, null, params));
			assertEquals(Arrays.asList(factory, socket, remote, null, params), calls);
			// An unconnected socket shows the superclass connect did not run alongside the fn.
			assertFalse(socket.isConnected());

			factory.__initClojureFnMappings(PersistentArrayMap.EMPTY);
			// With no mapping the superclass connects socket to the server and returns that same
			// socket.
			assertSame(socket, factory.connectSocket(socket, remote, null, params));
			assertTrue(socket.isConnected());
		}
	}

	@Test
	void sslSocketFactoryIsSecure() throws Exception {
		SSLSocketFactoryClosure0 factory = new SSLSocketFactoryClosure0(SSLContext.getDefault());
		try (Socket socket = new Socket()) {
			factory.__initClojureFnMappings(mapped("isSecure", true));
			assertTrue(factory.isSecure(socket));
			assertEquals(List.of(factory, socket), calls);

			factory.__initClojureFnMappings(PersistentArrayMap.EMPTY);
			// The superclass rejects this plain, non-SSL socket with IllegalStateException.
			assertThrows(IllegalStateException.class, () -> factory.isSecure(socket));
		}
	}

	@Test
	void filterInputStreamClose() throws Exception {
		InputStream content = new BufferedInputStream(new ByteArrayInputStream("body".getBytes()));
		FilterInputStreamClosure0 stream = new FilterInputStreamClosure0(content);
		stream.__initClojureFnMappings(mapped("close", null));
		stream.close();
		// The fn replaced close entirely, so the wrapped stream is still open and its first byte
		// can be read.
		assertEquals(List.of(stream), calls);
		assertEquals('b', content.read());

		stream.__initClojureFnMappings(PersistentArrayMap.EMPTY);
		stream.close();
		// The superclass close closes the wrapped BufferedInputStream, and reading a closed one
		// throws IOException.
		assertThrows(IOException.class, content::read);
	}

	@Test
	void browserCompatSpecParse() throws Exception {
		BrowserCompatSpecClosure0 spec = new BrowserCompatSpecClosure0();
		Header header = new BasicHeader("Set-Cookie", "session=abc");
		CookieOrigin origin = new CookieOrigin("127.0.0.1", 80, "/", false);
		spec.__initClojureFnMappings(mapped("parse", List.of()));
		assertEquals(List.of(), spec.parse(header, origin));
		assertEquals(List.of(spec, header, origin), calls);

		spec.__initClojureFnMappings(PersistentArrayMap.EMPTY);
		// The real parser turns "session=abc" into exactly one cookie.
		List<Cookie> cookies = spec.parse(header, origin);
		assertEquals(1, cookies.size());
		assertEquals("session", cookies.get(0).getName());
		assertEquals("abc", cookies.get(0).getValue());
	}

	@Test
	void inputStreamBodyContentLengthInAMultipartEntity() {
		InputStreamBodyClosure0 part = new InputStreamBodyClosure0(new ByteArrayInputStream("hello".getBytes()), "hello.txt");
		part.__initClojureFnMappings(mapped("getContentLength", 5L));
		// The entity length adds boundaries and part headers to the part's 5 bytes, so it must
		// exceed 5.
		assertTrue(MultipartEntityBuilder.create().addPart("file", part).build().getContentLength() > 5);
		assertEquals(List.of(part), calls);

		part.__initClojureFnMappings(PersistentArrayMap.EMPTY);
		// The superclass reports -1 for an unknown stream length, and one unknown part makes the
		// whole entity length -1.
		assertEquals(-1, MultipartEntityBuilder.create().addPart("file", part).build().getContentLength());
	}
}
