// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken): the token string of a
// signed-in user with its user id, granted permissions and expiry, plus the process-wide current
// token that a login sets and LoginManager.logOut clears.
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static volatile AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String token, String userId, Collection<String> permissions, Date expires) {
        if (token == null || token.length() == 0) {
            throw new IllegalArgumentException("token must not be empty");
        }
        this.token = token;
        this.userId = userId;
        this.permissions = permissions == null
                ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new HashSet<String>(permissions));
        this.expires = expires == null ? null : new Date(expires.getTime());
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expires != null && new Date().after(expires);
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + ", permissions=" + permissions + "}";
    }
}
