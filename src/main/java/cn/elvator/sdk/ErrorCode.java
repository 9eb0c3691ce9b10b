package cn.elvator.sdk;

/**
 * Result codes that the SDK reports to its listeners, each with its message.
 */
public final class ErrorCode {

    private ErrorCode() {
    }

    /**
     * Local failures found before any request is sent.
     */
    public enum Sdk {
        INIT_UNKNOWN_SDK_PARAMS(10003, "sdk params not found"),
        INIT_UNKNOWN_PLUGIN(10004, "plugin not found");

        public final int code;
        public final String msg;

        Sdk(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * Outcomes of a request to the platform servers; the servers answer SUCCESS with 20000.
     */
    public enum Server {
        SUCCESS(20000, "ok"),
        NETWORK_ERROR(10000, "network error"),
        ENCRYPT_ERROR(10001, "encrypt error");

        public final int code;
        public final String msg;

        Server(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
