/*
 * Subclasses the cookie spec so that each overridden method looks up a Clojure fn by its method
 * name in a swappable map. If a fn is found, it is called with this proxy first and the method's
 * own arguments after; otherwise the inherited behaviour runs. The map must be installed with
 * __initClojureFnMappings before __updateClojureFnMappings, since update merges into the current
 * map. Until a map is set, lookups on the null map find nothing, so every method acts as the
 * superclass.
 */
package clj_http.core.proxy$org.apache.http.impl.cookie;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.util.Collection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieAttributeHandler;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.impl.cookie.BrowserCompatSpecFactory;

// Proxy that forwards each method to the Clojure fn mapped under its name, or to the superclass when none is mapped.
public class BrowserCompatSpecClosure0 extends BrowserCompatSpec implements IProxy {
   /**
    * Read on every call, and volatile so that a map swapped in by one thread is seen by calls on
    * other threads without locking.
    */
   private volatile IPersistentMap __clojureFnMap;

   /**
    * Each constructor only forwards to the matching superclass constructor; no fn map is set here.
    */
   public BrowserCompatSpecClosure0(String[] datePatterns, BrowserCompatSpecFactory.SecurityLevel securityLevel) {
      super(datePatterns, securityLevel);
   }

   public BrowserCompatSpecClosure0(String[] datePatterns) {
      super(datePatterns);
   }

   public BrowserCompatSpecClosure0() {
      super();
   }

   public void __initClojureFnMappings(IPersistentMap map) {
      // Replaces the whole table, so earlier overrides missing from map are dropped.
      this.__clojureFnMap = map;
   }

   public void __updateClojureFnMappings(IPersistentMap map) {
      // cons merges the given map into the current one: a new fn under an existing name such as
      // "validate" replaces the old fn, and other names keep theirs.
      this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
   }

   public IPersistentMap __getClojureFnMappings() {
      return this.__clojureFnMap;
   }

   public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
      // Lookup uses the plain method-name string, and for void methods like this one the fn's
      // return value is discarded.
      Object fn = RT.get(this.__clojureFnMap, "validate");
      if(fn != null) {
         ((IFn)fn).invoke(this, cookie, origin);
      } else {
         super.validate(cookie, origin);
      }
   }

   public CookieAttributeHandler findAttribHandler(String name) {
      Object fn = RT.get(this.__clojureFnMap, "findAttribHandler");
      return fn != null?(CookieAttributeHandler)((IFn)fn).invoke(this, name):super.findAttribHandler(name);
   }

   public int getVersion() {
      Object fn = RT.get(this.__clojureFnMap, "getVersion");
      // The fn may return any Number; a Long 1 becomes int 1 through intValue, while nil or a
      // non-Number result fails instead of falling back.
      return fn != null?((Number)((IFn)fn).invoke(this)).intValue():super.getVersion();
   }

   public boolean equals(Object other) {
      Object fn = RT.get(this.__clojureFnMap, "equals");
      // The fn must return a Boolean, because nil fails on unboxing and other types fail the cast.
      return fn != null?((Boolean)((IFn)fn).invoke(this, other)).booleanValue():super.equals(other);
   }

   public CookieAttributeHandler getAttribHandler(String name) {
      Object fn = RT.get(this.__clojureFnMap, "getAttribHandler");
      return fn != null?(CookieAttributeHandler)((IFn)fn).invoke(this, name):super.getAttribHandler(name);
   }

   public void registerAttribHandler(String name, CookieAttributeHandler handler) {
      Object fn = RT.get(this.__clojureFnMap, "registerAttribHandler");
      if(fn != null) {
         ((IFn)fn).invoke(this, name, handler);
      } else {
         super.registerAttribHandler(name, handler);
      }
   }

   public List parse(Header header, CookieOrigin origin) throws MalformedCookieException {
      // Both parse overloads share the "parse" key and three-argument call, so one fn gets either
      // a Header or a HeaderElement[] second and must tell them apart by type.
      Object fn = RT.get(this.__clojureFnMap, "parse");
      return fn != null?(List)((IFn)fn).invoke(this, header, origin):super.parse(header, origin);
   }

   public boolean match(Cookie cookie, CookieOrigin origin) {
      Object fn = RT.get(this.__clojureFnMap, "match");
      return fn != null?((Boolean)((IFn)fn).invoke(this, cookie, origin)).booleanValue():super.match(cookie, origin);
   }

   public Collection getAttribHandlers() {
      Object fn = RT.get(this.__clojureFnMap, "getAttribHandlers");
      return fn != null?(Collection)((IFn)fn).invoke(this):super.getAttribHandlers();
   }

   public Header getVersionHeader() {
      Object fn = RT.get(this.__clojureFnMap, "getVersionHeader");
      return fn != null?(Header)((IFn)fn).invoke(this):super.getVersionHeader();
   }

   public String toString() {
      Object fn = RT.get(this.__clojureFnMap, "toString");
      return fn != null?(String)((IFn)fn).invoke(this):super.toString();
   }

   public List formatCookies(List cookies) {
      Object fn = RT.get(this.__clojureFnMap, "formatCookies");
      return fn != null?(List)((IFn)fn).invoke(this, cookies):super.formatCookies(cookies);
   }

   public Object clone() throws CloneNotSupportedException {
      Object fn = RT.get(this.__clojureFnMap, "clone");
      // The fn's result is returned without a cast, so it need not be an instance of this class.
      return fn != null?((IFn)fn).invoke(this):super.clone();
   }

   public int hashCode() {
      Object fn = RT.get(this.__clojureFnMap, "hashCode");
      return fn != null?((Number)((IFn)fn).invoke(this)).intValue():super.hashCode();
   }

   public List parse(HeaderElement[] elements, CookieOrigin origin) throws MalformedCookieException {
      Object fn = RT.get(this.__clojureFnMap, "parse");
      return fn != null?(List)((IFn)fn).invoke(this, elements, origin):super.parse(elements, origin);
   }
}
