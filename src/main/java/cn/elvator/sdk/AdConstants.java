package cn.elvator.sdk;

/**
 * States that the ad plug-in reports for a reward slot.
 */
public final class AdConstants {

    private AdConstants() {
    }

    public enum RewardLoadState {
        LOADING, CACHED, LOAD_FAILED
    }

    public enum RewardPlayState {
        PLAY_CLOSE, PLAY_END, PLAY_FAILED, PLAY_SUCCESS, PLAY_USER_REWARD
    }
}
