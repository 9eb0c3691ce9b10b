// Part of the Facebook SDK stand-in (no counterpart in the real SDK): what the Graph API knows of
// the users signed in through LoginManager, keyed by the access token string that login issued.
// GraphRequest answers "me" requests from here.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public final class SignedInProfiles {

    /** The public profile of one user. */
    public static final class Profile {
        public final String id;
        public final String name;
        public final String email;

        public Profile(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }

        public String pictureUrl() {
            return "https://graph.facebook.com/" + id + "/picture?type=normal";
        }
    }

    private static final Map<String, Profile> BY_TOKEN = new HashMap<String, Profile>();

    private SignedInProfiles() {
    }

    public static synchronized void put(String token, Profile profile) {
        BY_TOKEN.put(token, profile);
    }

    public static synchronized Profile get(String token) {
        return token == null ? null : BY_TOKEN.get(token);
    }

    public static synchronized void clear() {
        BY_TOKEN.clear();
    }
}
