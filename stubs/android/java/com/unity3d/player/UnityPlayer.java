// Stand-in for the Unity engine's UnityPlayer (com.unity3d.player.UnityPlayer): UnitySendMessage is
// how Java code calls a method of a game object in C#. Here each message is recorded (read and
// cleared by the host and tests through sentMessages()/clearSentMessages()) and printed as one line:
// "UnitySendMessage <gameObject>.<method> <message>".
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** The activity the game runs in, set by UnityPlayerActivity. */
    public static volatile Activity currentActivity;

    private static final List<Message> SENT = new ArrayList<Message>();

    /** One call of UnitySendMessage. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        public Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + " " + message;
        }
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Message m = new Message(gameObject, method, message);
        synchronized (SENT) {
            SENT.add(m);
        }
        System.out.println("UnitySendMessage " + m);
    }

    /** A copy of the messages sent so far, oldest first. */
    public static List<Message> sentMessages() {
        synchronized (SENT) {
            return new ArrayList<Message>(SENT);
        }
    }

    public static void clearSentMessages() {
        synchronized (SENT) {
            SENT.clear();
        }
    }
}
