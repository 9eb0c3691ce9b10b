/*
 * Records a player action for a game. game, player, uuid, action id and extend strings come from
 * the caller, and create_at is set to the current time in seconds. create reads nothing from the
 * SDK or device, and every field stays changeable through setters.
 */
package cn.elvator.sdk.entity.request;

public class UactionReq{

        public String game_id;
        public String player_id;
        public String uuid;
        public String action_id;
        public String extend;
        /**
         * Spelled create_at here, while ResChangeReq uses created_at for the same kind of seconds
         * timestamp.
         */
        public long create_at;

    /**
     * The parameters put extend before action_id, the reverse of the field order. Both are
     * Strings, so passing them the wrong way round compiles without warning.
     */
    public static UactionReq create(String game_id, String player_id, String uuid, String extend, String action_id) {
        UactionReq request = new UactionReq();
        request.setGame_id(game_id);
        request.setUuid(uuid);
        request.setExtend(extend);
        request.setPlayer_id(player_id);
        request.setAction_id(action_id);
        // In seconds, e.g. 1234567 ms gives 1234.
        request.setCreate_at(System.currentTimeMillis() / 1000);
        return request;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getAction_id() {
        return action_id;
    }

    public void setAction_id(String action_id) {
        this.action_id = action_id;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }


    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
