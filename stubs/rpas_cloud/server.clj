;; Stand-in for the RPAS Cloud server: a small HTTP server on 127.0.0.1 that serves a data folder.
;; GET /<resource> answers <folder>/<resource>.json, GET /<resource>/<id> answers
;; <folder>/<resource>/<id>.json, anything else 404. Start: clojure.main -m rpas-cloud.server PORT FOLDER
(ns rpas-cloud.server
  (:require [clojure.java.io :as io])
  (:import (com.sun.net.httpserver HttpHandler HttpServer)
           (java.net InetSocketAddress)
           (java.nio.file Files)))

(defn- data-file
  "The file of folder that answers path, or nil."
  [folder path]
  (when-let [[_ resource id] (re-matches #"/([\w-]+)(?:/([\w-]+))?" path)]
    (let [f (io/file folder (if id (str resource "/" id ".json") (str resource ".json")))]
      (when (.isFile f) f))))

(defn start
  "Starts the stand-in on 127.0.0.1:port (0: a free port) serving folder; returns the HttpServer."
  [port folder]
  (doto (HttpServer/create (InetSocketAddress. "127.0.0.1" (int port)) 0)
    (.createContext "/" (reify HttpHandler
                          (handle [_ exchange]
                            (with-open [exchange exchange]
                              (if-let [f (data-file folder (.getPath (.getRequestURI exchange)))]
                                (let [body (Files/readAllBytes (.toPath f))]
                                  (.add (.getResponseHeaders exchange) "Content-Type" "application/json")
                                  (.sendResponseHeaders exchange 200 (alength body))
                                  (.write (.getResponseBody exchange) body))
                                (.sendResponseHeaders exchange 404 -1))))))
    (.start)))

(defn -main [port folder]
  (let [server (start (Long/parseLong port) folder)]
    (println "RPAS Cloud stand-in at" (str "http://127.0.0.1:" (.getPort (.getAddress server))) "serving" folder)))
