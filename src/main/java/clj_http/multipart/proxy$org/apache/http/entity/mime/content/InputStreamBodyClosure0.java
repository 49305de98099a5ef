/*
 * Subclasses the multipart stream body so that writeTo and each overridden accessor consult a
 * Clojure fn map keyed by method name. A found fn is called with this proxy first and the call's
 * arguments after; when the name is absent, the inherited implementation is used. The map is
 * installed by __initClojureFnMappings and later extended by __updateClojureFnMappings, which
 * needs an existing map to merge into.
 */
package clj_http.multipart.proxy$org.apache.http.entity.mime.content;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.InputStreamBody;

// Proxy that forwards each method to the Clojure fn mapped under its name, or to the superclass when none is mapped.
public class InputStreamBodyClosure0 extends InputStreamBody implements IProxy {
   /**
    * Read on every method call, and volatile so that replacements are visible across threads.
    */
   private volatile IPersistentMap __clojureFnMap;

   /**
    * The constructors only pass the stream, type and filename to the superclass; the fn map stays
    * null until initialised.
    */
   public InputStreamBodyClosure0(InputStream in, String mimeType, String filename) {
      super(in, mimeType, filename);
   }

   public InputStreamBodyClosure0(InputStream in, String filename) {
      super(in, filename);
   }

   public InputStreamBodyClosure0(InputStream in, ContentType contentType, String filename) {
      super(in, contentType, filename);
   }

   public InputStreamBodyClosure0(InputStream in, ContentType contentType) {
      super(in, contentType);
   }

   public void __initClojureFnMappings(IPersistentMap map) {
      this.__clojureFnMap = map;
   }

   public void __updateClojureFnMappings(IPersistentMap map) {
      // Entries in the given map replace entries with the same name, and the other overrides are
      // kept.
      this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(map);
   }

   public IPersistentMap __getClojureFnMappings() {
      return this.__clojureFnMap;
   }

   public String getCharset() {
      Object fn = RT.get(this.__clojureFnMap, "getCharset");
      return fn != null?(String)((IFn)fn).invoke(this):super.getCharset();
   }

   public boolean equals(Object other) {
      Object fn = RT.get(this.__clojureFnMap, "equals");
      return fn != null?((Boolean)((IFn)fn).invoke(this, other)).booleanValue():super.equals(other);
   }

   public String getFilename() {
      Object fn = RT.get(this.__clojureFnMap, "getFilename");
      return fn != null?(String)((IFn)fn).invoke(this):super.getFilename();
   }

   public void writeTo(OutputStream out) throws IOException {
      // A fn under "writeTo" takes over writing entirely: the inherited writing is skipped and the
      // fn's return value is ignored.
      Object fn = RT.get(this.__clojureFnMap, "writeTo");
      if(fn != null) {
         ((IFn)fn).invoke(this, out);
      } else {
         super.writeTo(out);
      }
   }

   public String getSubType() {
      Object fn = RT.get(this.__clojureFnMap, "getSubType");
      return fn != null?(String)((IFn)fn).invoke(this):super.getSubType();
   }

   public String getMimeType() {
      Object fn = RT.get(this.__clojureFnMap, "getMimeType");
      return fn != null?(String)((IFn)fn).invoke(this):super.getMimeType();
   }

   public ContentType getContentType() {
      Object fn = RT.get(this.__clojureFnMap, "getContentType");
      return fn != null?(ContentType)((IFn)fn).invoke(this):super.getContentType();
   }

   public long getContentLength() {
      Object fn = RT.get(this.__clojureFnMap, "getContentLength");
      // Any Number is accepted, so an Integer 1024 becomes 1024L through longValue; a nil result
      // fails with a NullPointerException.
      return fn != null?((Number)((IFn)fn).invoke(this)).longValue():super.getContentLength();
   }

   public String getMediaType() {
      Object fn = RT.get(this.__clojureFnMap, "getMediaType");
      return fn != null?(String)((IFn)fn).invoke(this):super.getMediaType();
   }

   public InputStream getInputStream() {
      Object fn = RT.get(this.__clojureFnMap, "getInputStream");
      // A fn can return a different stream than the one given to the constructor; the inherited
      // stream is used only when no fn is mapped.
      return fn != null?(InputStream)((IFn)fn).invoke(this):super.getInputStream();
   }

   public String toString() {
      Object fn = RT.get(this.__clojureFnMap, "toString");
      return fn != null?(String)((IFn)fn).invoke(this):super.toString();
   }

   public Object clone() throws CloneNotSupportedException {
      Object fn = RT.get(this.__clojureFnMap, "clone");
      // The fn's result is returned uncast, so callers get whatever object it produces.
      return fn != null?((IFn)fn).invoke(this):super.clone();
   }

   public int hashCode() {
      Object fn = RT.get(this.__clojureFnMap, "hashCode");
      return fn != null?((Number)((IFn)fn).invoke(this)).intValue():super.hashCode();
   }

   public String getTransferEncoding() {
      Object fn = RT.get(this.__clojureFnMap, "getTransferEncoding");
      return fn != null?(String)((IFn)fn).invoke(this):super.getTransferEncoding();
   }
}
