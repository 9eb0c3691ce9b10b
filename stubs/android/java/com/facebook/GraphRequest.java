// Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest), "me" requests only:
// executeAsync answers, on the main looper, the profile of the user whose login issued the token
// (see SignedInProfiles): id (always), name, email and picture.data.url, limited to the "fields"
// parameter when one is given (id and name when not). An unknown or expired token gets a null object and an
// error message in the response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = execute();
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(this, null, "An active access token must be used to query the current user");
        }
        if (accessToken.isExpired()) {
            return new GraphResponse(this, null, "Error validating access token: the session has expired");
        }
        SignedInProfiles.Profile profile = SignedInProfiles.get(accessToken.getToken());
        if (profile == null) {
            return new GraphResponse(this, null, "Invalid OAuth access token");
        }
        try {
            return new GraphResponse(this, profileJson(profile, requestedFields()), null);
        } catch (JSONException e) {
            return new GraphResponse(this, null, e.getMessage());
        }
    }

    private Set<String> requestedFields() {
        Set<String> fields = new LinkedHashSet<String>();
        String asked = parameters.getString("fields");
        if (asked == null || asked.trim().length() == 0) {
            fields.add("id");
            fields.add("name");
            return fields;
        }
        for (String field : asked.split(",")) {
            String f = field.trim();
            if (f.length() > 0) {
                fields.add(f);
            }
        }
        return fields;
    }

    private static JSONObject profileJson(SignedInProfiles.Profile profile, Set<String> fields) throws JSONException {
        JSONObject json = new JSONObject();
        // Fields the profile has no value for (such as gender) are left out, as for a user who did
        // not share them.
        json.put("id", profile.id);
        if (fields.contains("name") && profile.name != null) {
            json.put("name", profile.name);
        }
        if (fields.contains("email") && profile.email != null) {
            json.put("email", profile.email);
        }
        if (fields.contains("picture")) {
            JSONObject data = new JSONObject();
            data.put("url", profile.pictureUrl());
            data.put("is_silhouette", true);
            JSONObject picture = new JSONObject();
            picture.put("data", data);
            json.put("picture", picture);
        }
        return json;
    }
}
