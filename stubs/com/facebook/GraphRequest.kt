// Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest). The app only keeps
// requests in a list (app.graph.GraphRequestBatch) and implements the request's parameter writer,
// which the app names by its shrunk name e_2 with the method a(key, value).
package com.facebook

class GraphRequest {
    interface e_2 {
        fun a(key: String, value: String)
    }
}
