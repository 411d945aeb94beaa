// Stand-in for the Facebook SDK's GraphResponse, which can't be had here: the reply to a
// stand-in GraphRequest; the app reads only the JSON object handed beside it.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
