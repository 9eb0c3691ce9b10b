/*
 * Plain holder that pairs an ad slot id with a state string; both fields are public and also have
 * getters and setters.
 */
package cn.elvator.sdk.entity.response;

public class AdState {
    public String gameSlotId;
    public String state;

    public String getGameSlotId() {
        return gameSlotId;
    }

    public void setGameSlotId(String gameSlotId) {
        this.gameSlotId = gameSlotId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
