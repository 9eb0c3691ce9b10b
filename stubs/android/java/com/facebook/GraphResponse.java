// Stand-in for the Facebook SDK's GraphResponse (com.facebook.GraphResponse): the answer to a Graph
// request, either a JSON object or an error message.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final GraphRequest request;
    private final JSONObject jsonObject;
    private final String errorMessage;

    public GraphResponse(GraphRequest request, JSONObject jsonObject, String errorMessage) {
        this.request = request;
        this.jsonObject = jsonObject;
        this.errorMessage = errorMessage;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return errorMessage != null ? "GraphResponse{error=" + errorMessage + "}"
                : "GraphResponse{" + jsonObject + "}";
    }
}
