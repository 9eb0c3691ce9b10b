/*
 * Channel name constants; StarAccount.isBindChannel matches the same google and facebook literals.
 */
package cn.elvator.sdk.plugin;

public class ThirdChannel {
     public static final String GOOGLE = "google";
     public static final String FACEBOOK = "facebook";
     public static final String TOURIST = "tourist";
}
