/*
 * Wraps an input stream so that a Clojure map of functions can take over any of its stream
 * methods. Each method looks up a function by its own name, calls it with this wrapper and the
 * arguments, and narrows the result to the declared type. When no function is mapped, it falls
 * back to FilterInputStream, which forwards to the wrapped stream.
 */
package clj_http.core.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilterInputStreamClosure0 extends FilterInputStream implements IProxy {
	/**
	 * Null until init runs, and in that state every method forwards to the superclass.
	 */
	private volatile IPersistentMap __clojureFnMap;
	public FilterInputStreamClosure0(final InputStream stream){
		super(stream);
	}
	
	public void __initClojureFnMappings(final IPersistentMap m) {
		__clojureFnMap = m;
	}
	
	/**
	 * Requires init first. Cons merges the entries of m over the current ones.
	 */
	public void __updateClojureFnMappings(final IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}
	
	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}
	
	public boolean markSupported() {
		Object __temp_externalCall__25 = RT.get(__clojureFnMap, "markSupported");
		return (__temp_externalCall__25 != null) ? ((Boolean)((IFn)__temp_externalCall__25)
				.invoke(this)).booleanValue() : super.markSupported();
	}
	
	public boolean equals(final Object other) {
		Object __temp_externalCall__18 = RT.get(__clojureFnMap, "equals");
		return (__temp_externalCall__18 != null) ? ((Boolean)((IFn)__temp_externalCall__18)
				.invoke(this, other)).booleanValue() : super.equals(other);
	}
	
	public int available() throws IOException {
		Object __temp_externalCall__6 = RT.get(__clojureFnMap, "available");
		return (__temp_externalCall__6 != null) ? ((Number)((IFn)__temp_externalCall__6).invoke(this))
				.intValue() : super.available();
	}
	
	/**
	 * Void methods ignore the function's return value. The read limit is passed boxed with
	 * Integer.valueOf.
	 */
	public void mark(final int readLimit) {
		Object __temp_externalCall__21 = RT.get(__clojureFnMap, "mark");
		if (__temp_externalCall__21 != null) {
			((IFn)__temp_externalCall__21).invoke(this, Integer.valueOf(readLimit));
		} else {
			super.mark(readLimit);
		}
	}
	
	public void reset() throws IOException {
		Object __temp_externalCall__22 = RT.get(__clojureFnMap, "reset");
		if (__temp_externalCall__22 != null) {
			((IFn)__temp_externalCall__22).invoke(this);
		} else {
			super.reset();
		}
	}
	
	/**
	 * All three read overloads share the key read and call the function with one, two or four
	 * arguments, counting this. The result is narrowed with intValue, so to signal end of stream
	 * the function has to return -1, the value the inherited read uses.
	 */
	public int read(final byte[] buffer) throws IOException {
		Object __temp_externalCall__17 = RT.get(__clojureFnMap, "read");
		return (__temp_externalCall__17 != null) ? ((Number)((IFn)__temp_externalCall__17).invoke(this, buffer))
				.intValue() : super.read(buffer);
	}
	
	public int read(final byte[] buffer, final int offset, final int length) throws IOException {
		Object __temp_externalCall__17 = RT.get(__clojureFnMap, "read");
		return (__temp_externalCall__17 != null) ? ((Number)((IFn)__temp_externalCall__17).invoke(this,
				buffer,
				Integer.valueOf(offset),
				Integer.valueOf(length))).intValue() : super.read(buffer, offset, length);
	}
	
	public String toString() {
		Object __temp_externalCall__31 = RT.get(__clojureFnMap, "toString");
		return (__temp_externalCall__31 != null) ? (String) ((IFn)__temp_externalCall__31)
				.invoke(this) : super.toString();
	}
	
	public int read() throws IOException {
		Object __temp_externalCall__17 = RT.get(__clojureFnMap, "read");
		return (__temp_externalCall__17 != null) ? ((Number)((IFn)__temp_externalCall__17).invoke(this))
				.intValue() : super.read();
	}
	
	public Object clone() throws CloneNotSupportedException {
		Object __temp_externalCall__4 = RT.get(__clojureFnMap, "clone");
		return (__temp_externalCall__4 != null) ? ((IFn)__temp_externalCall__4).invoke(this)
				: super.clone();
	}
	
	public int hashCode() {
		Object __temp_externalCall__2 = RT.get(__clojureFnMap, "hashCode");
		return (__temp_externalCall__2 != null) ? ((Number)((IFn)__temp_externalCall__2).invoke(this))
				.intValue() : super.hashCode();
	}
	
	/**
	 * A mapped close replaces the inherited one, which closes the wrapped stream. With a function
	 * mapped, the wrapped stream is closed only if that function does it.
	 */
	public void close() throws IOException {
		Object __temp_externalCall__21 = RT.get(__clojureFnMap, "close");
		if (__temp_externalCall__21 != null) {
			((IFn)__temp_externalCall__21).invoke(this);
		} else {
			super.close();
		}
	}
	
	/**
	 * The long count is boxed with Numbers.num, and the result is read back with longValue. The
	 * function may therefore return any Number; an Integer 10, for example, becomes 10L.
	 */
	public long skip(final long count) throws IOException {
		Object __temp_externalCall__17 = RT.get(__clojureFnMap, "skip");
		return (__temp_externalCall__17 != null) ? ((Number)((IFn)__temp_externalCall__17).invoke(this,
				Numbers.num(count))).longValue() : super.skip(count);
	}
}
