/*
 * Records a change to an amount identified by id: the change amount, the resulting new amount, a
 * reason code and free-form extend text, tagged with game, player and uuid strings. create copies
 * the arguments and stamps created_at with the current time in seconds. It reads nothing from the
 * SDK or the device, and every field can be read or replaced later through getters and setters.
 */
package cn.elvator.sdk.entity.request;

public class ResChangeReq {

    /**
     * game_id is a String here, whereas the login, bind and product requests use an int game_id.
     */
    public String game_id;
    public String uuid;
    public String player_id;
    public int id;
    public int change_amount;
    public int new_amount;
    public int reason;
    public String extend;
    public long created_at;

    /**
     * The argument order differs from the field order: player_id comes before uuid, and
     * change_amount before id. Positional calls must follow this signature, since swapped Strings
     * or ints still compile.
     */
    public static ResChangeReq create(String game_id, String player_id, String uuid, int change_amount, int id, int new_amount, int reason, String extend) {
        ResChangeReq request = new ResChangeReq();
        request.setGame_id(game_id);
        request.setUuid(uuid);
        request.setChange_amount(change_amount);
        // Seconds since the epoch by truncating division, e.g. 1234567 ms gives 1234.
        request.setCreated_at(System.currentTimeMillis() / 1000);
        request.setExtend(extend);
        request.setId(id);
        request.setPlayer_id(player_id);
        request.setReason(reason);
        // new_amount is stored as given; create does not check it against change_amount.
        request.setNew_amount(new_amount);
        return request;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChange_amount() {
        return change_amount;
    }

    public void setChange_amount(int change_amount) {
        this.change_amount = change_amount;
    }

    public int getNew_amount() {
        return new_amount;
    }

    public void setNew_amount(int new_amount) {
        this.new_amount = new_amount;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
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

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
