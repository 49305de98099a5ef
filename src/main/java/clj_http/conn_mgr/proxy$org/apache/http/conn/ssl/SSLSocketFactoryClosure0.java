/*
 * Makes the HTTP client's SSL socket factory overridable from Clojure. Each overridden method
 * looks up a function in a persistent map under the method's name and, if one exists, calls it
 * with this instance followed by the original arguments, converting the result to the declared
 * type. Otherwise the method delegates to the inherited implementation. The constructors only pass
 * their arguments to the matching superclass constructor, so keystores, trust settings, SSL
 * context and hostname verifier are set up before any override map exists. The map is installed
 * afterwards with the init method and extended with the update method.
 */
package clj_http.conn_mgr.proxy$org.apache.http.conn.ssl;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpHost;
import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class SSLSocketFactoryClosure0 extends SSLSocketFactory implements IProxy {
	/**
	 * Maps method-name strings to functions and is volatile, so a replacement is visible to other
	 * threads. The field is null until init runs, so RT.get yields null and even calls made while
	 * the superclass constructor is still running go to the inherited code.
	 */
	private volatile IPersistentMap __clojureFnMap;
	/**
	 * Constructors that load keys or build an SSL context declare the checked key-store and
	 * algorithm exceptions of the superclass constructor. The ones handed a ready SSLContext or
	 * javax socket factory declare none.
	 */
	public SSLSocketFactoryClosure0(final KeyStore keystore, final String keystorePassword, final KeyStore truststore)
			throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException {
		super(keystore, keystorePassword, truststore);
	}
	
	public SSLSocketFactoryClosure0(final KeyStore keystore, final String keystorePassword)
			throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException {
		super(keystore, keystorePassword);
	}
	
	public SSLSocketFactoryClosure0(final KeyStore truststore)
			throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException {
		super(truststore);
	}
	
	public SSLSocketFactoryClosure0(final TrustStrategy trustStrategy, final X509HostnameVerifier hostnameVerifier)
			throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException {
		super(trustStrategy, hostnameVerifier);
	}
	
	public SSLSocketFactoryClosure0(final String algorithm, final KeyStore keystore, final String keystorePassword,
			final KeyStore truststore, final SecureRandom random, final X509HostnameVerifier hostnameVerifier)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(algorithm, keystore, keystorePassword, truststore, random, hostnameVerifier);
	}
	
	public SSLSocketFactoryClosure0(final String algorithm, final KeyStore keystore, final String keystorePassword,
			final KeyStore truststore, final SecureRandom random, final TrustStrategy trustStrategy,
			final X509HostnameVerifier hostnameVerifier)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(algorithm, keystore, keystorePassword, truststore, random, trustStrategy, hostnameVerifier);
	}
	
	public SSLSocketFactoryClosure0(final String algorithm, final KeyStore keystore, final String keystorePassword,
			final KeyStore truststore, final SecureRandom random, final HostNameResolver nameResolver)
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(algorithm, keystore, keystorePassword, truststore, random, nameResolver);
	}
	
	public SSLSocketFactoryClosure0(final SSLContext sslContext, final X509HostnameVerifier hostnameVerifier) {
		super(sslContext, hostnameVerifier);
	}
	
	public SSLSocketFactoryClosure0(final SSLContext sslContext, final String[] supportedProtocols,
			final String[] supportedCipherSuites, final X509HostnameVerifier hostnameVerifier) {
		super(sslContext, supportedProtocols, supportedCipherSuites, hostnameVerifier);
	}
	
	public SSLSocketFactoryClosure0(final javax.net.ssl.SSLSocketFactory socketFactory,
			final X509HostnameVerifier hostnameVerifier) {
		super(socketFactory, hostnameVerifier);
	}
	
	public SSLSocketFactoryClosure0(final javax.net.ssl.SSLSocketFactory socketFactory, final String[] supportedProtocols,
			final String[] supportedCipherSuites, final X509HostnameVerifier hostnameVerifier) {
		super(socketFactory, supportedProtocols, supportedCipherSuites, hostnameVerifier);
	}
	
	public SSLSocketFactoryClosure0(final TrustStrategy trustStrategy)
			throws NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException, KeyManagementException {
		super(trustStrategy);
	}
	
	public SSLSocketFactoryClosure0(final SSLContext sslContext) {
		super(sslContext);
	}
	
	public SSLSocketFactoryClosure0(final SSLContext sslContext, final HostNameResolver nameResolver) {
		super(sslContext, nameResolver);
	}
	
	/**
	 * Replaces the whole map. Call it before update and before relying on any override.
	 */
	public void __initClojureFnMappings(final IPersistentMap m) {
		__clojureFnMap = m;
	}
	
	/**
	 * Merges the entries of m into the current map with cons, so a name already present gets the
	 * new function. If init was never called, cons is invoked on null and throws
	 * NullPointerException.
	 */
	public void __updateClojureFnMappings(final IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}
	
	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}
	
	/**
	 * Four overloads share the key createSocket. With no arguments the function gets only this.
	 * The HttpContext and HttpParams forms both pass two arguments, so the function must tell them
	 * apart by the type of the second. The layering form passes five.
	 */
	public Socket createSocket() throws IOException {
		Object fn = RT.get(__clojureFnMap, "createSocket");
		return (fn != null) ? (Socket) ((IFn)fn)
				.invoke(this) : super.createSocket();
	}
	
	public boolean equals(final Object other) {
		Object fn = RT.get(__clojureFnMap, "equals");
		return (fn != null) ? ((Boolean)((IFn)fn)
				.invoke(this, other)).booleanValue() : super.equals(other);
	}
	
	public X509HostnameVerifier getHostnameVerifier() {
		Object fn = RT.get(__clojureFnMap, "getHostnameVerifier");
		return (fn != null) ? (X509HostnameVerifier) ((IFn)fn)
				.invoke(this) : super.getHostnameVerifier();
	}
	
	/**
	 * Three overloads share the key createLayeredSocket, and each passes five arguments: this,
	 * socket, host, boxed port, then autoClose as a Boolean, an HttpContext or HttpParams. The
	 * function must therefore dispatch on the type of the last argument; port 443, for example,
	 * arrives as an Integer.
	 */
	public Socket createLayeredSocket(final Socket socket, final String host, final int port, final boolean autoClose)
			throws IOException, UnknownHostException {
		Object fn = RT.get(__clojureFnMap, "createLayeredSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this,
				socket, host, Integer.valueOf(port), (autoClose ? Boolean.TRUE : Boolean.FALSE))
				: super.createLayeredSocket(socket, host, port, autoClose);
	}
	
	public Socket createSocket(final HttpContext context) throws IOException {
		Object fn = RT.get(__clojureFnMap, "createSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this, context)
				: super.createSocket(context);
	}
	
	public Socket createLayeredSocket(final Socket socket, final String target, final int port,
			final HttpContext context) throws IOException, UnknownHostException {
		Object fn = RT.get(__clojureFnMap, "createLayeredSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this,
				socket, target, Integer.valueOf(port), context) : super.createLayeredSocket(socket, target, port, context);
	}
	
	/**
	 * The primitive autoClose flag is passed as Boolean.TRUE or Boolean.FALSE, because the
	 * function is invoked with objects only.
	 */
	public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose)
			throws IOException, UnknownHostException {
		Object fn = RT.get(__clojureFnMap, "createSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this,
				socket, host, Integer.valueOf(port), (autoClose ? Boolean.TRUE : Boolean.FALSE))
				: super.createSocket(socket, host, port, autoClose);
	}
	
	/**
	 * The function must return a java.lang.Boolean. Any other type fails the cast, and a null
	 * result throws when booleanValue is called.
	 */
	public boolean isSecure(final Socket socket) throws IllegalArgumentException {
		Object fn = RT.get(__clojureFnMap, "isSecure");
		return (fn != null) ? ((Boolean)((IFn)fn).invoke(
				this, socket)).booleanValue() : super.isSecure(socket);
	}
	
	/**
	 * Whatever the function returns is discarded. When a function is mapped, the inherited setter
	 * is skipped entirely.
	 */
	public void setHostnameVerifier(final X509HostnameVerifier hostnameVerifier) {
		Object fn = RT.get(__clojureFnMap, "setHostnameVerifier");
		if (fn != null) {
			((IFn)fn).invoke(this, hostnameVerifier);
		} else {
			super.setHostnameVerifier(hostnameVerifier);
		}
	}
	
	/**
	 * Three connectSocket overloads share one key, passing seven, five or seven arguments. The two
	 * seven-argument forms differ right after this: a Socket here, and a boxed connect timeout in
	 * the HttpContext form, so the function has to check that argument's type.
	 */
	public Socket connectSocket(final Socket socket, final String host, final int port, final InetAddress localAddress,
			final int localPort, final HttpParams params) throws IOException {
		Object fn = RT.get(__clojureFnMap, "connectSocket");
		return (fn != null) ? (Socket) ((IFn)fn)
				.invoke(this, socket, host, Integer.valueOf(port), localAddress, Integer.valueOf(localPort), params)
				: super.connectSocket(socket, host, port, localAddress, localPort, params);
	}
	
	public String toString() {
		Object fn = RT.get(__clojureFnMap, "toString");
		return (fn != null) ? (String) ((IFn)fn)
				.invoke(this) : super.toString();
	}
	
	/**
	 * The timeout is passed first after this, matching the parameter order, unlike the other
	 * overloads where the socket comes first.
	 */
	public Socket connectSocket(final int connectTimeout, final Socket socket, final HttpHost host,
			final InetSocketAddress remoteAddress, final InetSocketAddress localAddress, final HttpContext context)
			throws IOException {
		Object fn = RT.get(__clojureFnMap, "connectSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this,
				Integer.valueOf(connectTimeout), socket, host, remoteAddress, localAddress, context)
				: super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
	}
	
	/**
	 * The function's result is returned as is, without the cast the other methods apply.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object fn = RT.get(__clojureFnMap, "clone");
		return (fn != null) ? ((IFn)fn).invoke(this)
				: super.clone();
	}
	
	/**
	 * When a function is mapped, it receives the SSLSocket and the inherited preparation does not
	 * run at all.
	 */
	public void prepareSocket(final SSLSocket socket) throws IOException {
		Object fn = RT.get(__clojureFnMap, "prepareSocket");
		if (fn != null) {
			((IFn)fn).invoke(this, socket);
		} else {
			super.prepareSocket(socket);
		}
	}
	
	/**
	 * The function may return any Number, which intValue narrows to an int. For example, a Long of
	 * 4294967297 keeps only its low 32 bits and becomes 1.
	 */
	public int hashCode() {
		Object fn = RT.get(__clojureFnMap, "hashCode");
		return (fn != null) ? ((Number)((IFn)fn).invoke(this))
				.intValue() : super.hashCode();
	}
	
	public Socket createSocket(final HttpParams params) throws IOException {
		Object fn = RT.get(__clojureFnMap, "createSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this, params)
				: super.createSocket(params);
	}
	
	public Socket createLayeredSocket(final Socket socket, final String host, final int port, final HttpParams params)
			throws IOException, UnknownHostException {
		Object fn = RT.get(__clojureFnMap, "createLayeredSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this,
				socket, host, Integer.valueOf(port), params) : super.createLayeredSocket(socket, host, port, params);
	}
	
	public Socket connectSocket(final Socket socket, final InetSocketAddress remoteAddress,
			final InetSocketAddress localAddress, final HttpParams params) throws IOException {
		Object fn = RT.get(__clojureFnMap, "connectSocket");
		return (fn != null) ? (Socket) ((IFn)fn).invoke(this,
				socket, remoteAddress, localAddress, params) : super.connectSocket(socket, remoteAddress, localAddress, params);
	}
}
