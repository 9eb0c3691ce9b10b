package com.elvator.miniwar.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher_round = 0x7f0600ae;

        private drawable() {
        }
    }

    public static final class string {
        public static final int google_api_key = 0x7f0c0054;
        public static final int google_app_id = 0x7f0c0055;
        public static final int project_id = 0x7f0c0065;

        private string() {
        }
    }
}
