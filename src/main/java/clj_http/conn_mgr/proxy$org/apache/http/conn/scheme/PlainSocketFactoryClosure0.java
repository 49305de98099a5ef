/*
 * Lets a Clojure map of functions replace, method by method, the behaviour of the plain socket
 * factory it extends. Each overridden method looks up a function under its own method name, calls
 * it with this instance first and then the arguments, and casts the result back to the declared
 * type. When no function is found, the method runs the inherited code. The map is installed with
 * the init call and later merged into with the update call.
 */
package clj_http.conn_mgr.proxy$org.apache.http.conn.scheme;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.params.HttpParams;

public class PlainSocketFactoryClosure0 extends PlainSocketFactory implements IProxy {
	/**
	 * Volatile, so a map swapped in by one thread is seen by the others. While the field is still
	 * null, RT.get returns null for every key, so each method falls back to the superclass.
	 */
	private volatile IPersistentMap __clojureFnMap;
	public PlainSocketFactoryClosure0(final HostNameResolver resolver){
		super(resolver);
	}
	
	public PlainSocketFactoryClosure0(){
		super();
	}
	
	public void __initClojureFnMappings(final IPersistentMap m) {
		__clojureFnMap = m;
	}
	
	/**
	 * Needs a prior init call, because cons is invoked on the current map. The entries of m are
	 * merged in, and a name already present gets the new function.
	 */
	public void __updateClojureFnMappings(final IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}
	
	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}
	
	public Object clone() throws CloneNotSupportedException {
		Object fn = RT.get(__clojureFnMap, "clone");
		return (fn != null) ? ((IFn)fn).invoke(this)
				: super.clone();
	}
	
	public int hashCode() {
		Object fn = RT.get(__clojureFnMap, "hashCode");
		return (fn != null) ? ((Number)((IFn)fn)
				.invoke(this)).intValue() : super.hashCode();
	}
	
	public String toString() {
		Object fn = RT.get(__clojureFnMap, "toString");
		return (fn != null) ? (String) ((IFn)fn)
				.invoke(this) : super.toString();
	}
	
	public boolean equals(final Object other) {
		Object fn = RT.get(__clojureFnMap, "equals");
		return (fn != null) ? ((Boolean)((IFn)fn)
				.invoke(this, other)).booleanValue() : super.equals(other);
	}
	
	/**
	 * Both connectSocket overloads share one key. A mapped function therefore receives either
	 * seven arguments (this, socket, host, boxed port, local address, boxed local port, params) or
	 * five, and must handle both arities.
	 */
	public Socket connectSocket(final Socket socket, final String host, final int port, final InetAddress localAddress,
			final int localPort, final HttpParams params) throws IOException {
		Object fn = RT.get(__clojureFnMap, "connectSocket");
		return (fn != null) ? (Socket) ((IFn)fn)
				.invoke(this, socket, host, Integer.valueOf(port), localAddress, Integer.valueOf(localPort), params)
				: super.connectSocket(socket, host, port, localAddress, localPort, params);
	}
	
	public Socket connectSocket(final Socket socket, final InetSocketAddress remoteAddress,
			final InetSocketAddress localAddress, final HttpParams params) throws IOException {
		Object fn = RT.get(__clojureFnMap, "connectSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this,
				socket, remoteAddress, localAddress, params) : super.connectSocket(socket, remoteAddress, localAddress, params);
	}
	
	public Socket createSocket() {
		Object fn = RT.get(__clojureFnMap, "createSocket");
		return (fn != null) ? (Socket) ((IFn)fn)
				.invoke(this) : super.createSocket();
	}
	
	public Socket createSocket(final HttpParams params) {
		Object fn = RT.get(__clojureFnMap, "createSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this, params)
				: super.createSocket(params);
	}
}
