;; Stand-in for clj-http's client, which Maven Central does not serve: `get` only.
;; It hands on to Apache HttpClient 4.5 and creates the proxy classes of
;; clj_http.conn_mgr (socket factories) and clj_http.core (cookie spec, body stream).
(ns clj-http.client
  (:refer-clojure :exclude [get])
  (:require [clojure.string :as str])
  (:import (clj_http.conn_mgr.proxy$org.apache.http.conn.scheme PlainSocketFactoryClosure0)
           (clj_http.conn_mgr.proxy$org.apache.http.conn.ssl SSLSocketFactoryClosure0)
           (clj_http.core.proxy$java.io FilterInputStreamClosure0)
           (clj_http.core.proxy$org.apache.http.impl.cookie BrowserCompatSpecClosure0)
           (javax.net.ssl SSLContext)
           (org.apache.http.client.methods HttpGet)
           (org.apache.http.client.params ClientPNames)
           (org.apache.http.conn.scheme Scheme SchemeRegistry)
           (org.apache.http.cookie CookieSpecFactory)
           (org.apache.http.impl.client DefaultHttpClient)
           (org.apache.http.impl.conn BasicClientConnectionManager)))

(defn- connection-manager
  "A single-connection manager whose http and https schemes connect through the proxy socket factories."
  []
  (BasicClientConnectionManager.
   (doto (SchemeRegistry.)
     (.register (Scheme. "http" 80 (doto (PlainSocketFactoryClosure0.) (init-proxy {}))))
     (.register (Scheme. "https" 443 (doto (SSLSocketFactoryClosure0. (SSLContext/getDefault)) (init-proxy {})))))))

(defn- http-client
  "A DefaultHttpClient over conn-mgr whose cookie spec is a BrowserCompatSpecClosure0."
  [conn-mgr]
  (doto (DefaultHttpClient. conn-mgr)
    (-> .getCookieSpecs
        (.register "clj-http" (reify CookieSpecFactory
                                (newInstance [_ _]
                                  (doto (BrowserCompatSpecClosure0.) (init-proxy {}))))))
    (-> .getParams (.setParameter ClientPNames/COOKIE_POLICY "clj-http"))))

(defn- body-stream
  "The entity's content in a FilterInputStreamClosure0 whose close closes the content and shuts conn-mgr down."
  [entity conn-mgr]
  (let [content (.getContent entity)]
    (doto (FilterInputStreamClosure0. content)
      (init-proxy {"close" (fn [_] (.close content) (.shutdown conn-mgr))}))))

(defn get
  "GETs url. Returns {:status :headers :body}, the body a string;
  throws ex-info carrying that map when the status is not 2xx."
  [url]
  (let [conn-mgr (connection-manager)
        response (.execute (http-client conn-mgr) (HttpGet. (str url)))
        entity (.getEntity response)
        status (.getStatusCode (.getStatusLine response))
        resp {:status status
              :headers (into {} (for [h (.getAllHeaders response)]
                                  [(str/lower-case (.getName h)) (.getValue h)]))
              :body (if entity
                      (slurp (body-stream entity conn-mgr))
                      (do (.shutdown conn-mgr) nil))}]
    (if (<= 200 status 299)
      resp
      (throw (ex-info (str "clj-http: status " status) resp)))))
