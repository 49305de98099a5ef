(ns rpas-cloud-sdk.core
  "RPAS Cloud client, the namespace behind the class selnovia.core."
  (:require [clj-http.client :as client]))

(defn -main
  "GETs <RPAS_BASE_URI>/<resource>, or /<resource>/<id>, and prints the body.
  On a status that is not 2xx, prints the status to stderr and exits with 1."
  [resource & [id]]
  (let [url (cond-> (str (System/getenv "RPAS_BASE_URI") "/" resource)
              id (str "/" id))]
    (try
      (println (:body (client/get url)))
      (catch clojure.lang.ExceptionInfo e
        (binding [*out* *err*]
          (println (:status (ex-data e))))
        (System/exit 1)))))
