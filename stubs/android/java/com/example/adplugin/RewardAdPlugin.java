// Stand-in for the ad network's plug-in that the game hands in (named by the settings key
// com.elvator.sdk.AD_PLUGIN): rewarded video only.
// init takes every slot of InitResponse.getSlots() that has a game slot id and loads it: LOADING,
// then CACHED, each posted on the main looper through ElvaTorSDK.onRewardAdLoadStateChanged.
// isReady(slot) is true while the slot is cached. showAd of a cached slot plays it on the main
// looper: PLAY_SUCCESS (started), PLAY_USER_REWARD (rewardIsValid true, code = the slot's reward
// amount as int, msg = its reward name), PLAY_END, PLAY_CLOSE, each also recorded through
// ElvaTorSDK.adEvent with the state's lower-case name as action; then one ElvaTorSDK.upEvent for the
// show (action "show") and a new load. An unknown or not-cached slot gets PLAY_FAILED (code -1) and
// an adEvent "play_failed". No splash or native ads: showSplashAd ends the splash at once.
package com.example.adplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.elvator.sdk.AdConstants;
import cn.elvator.sdk.ElvaTorSDK;
import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.listener.SplashListener;
import cn.elvator.sdk.plugin.interfaces.ITangroAd;
import cn.elvator.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RewardAdPlugin implements ITangroAd {

    private enum SlotState { IDLE, LOADING, CACHED, SHOWING }

    public static final int PLAY_FAILED_CODE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, InitResponse.Slot> slots = new LinkedHashMap<String, InitResponse.Slot>();
    private final Map<String, SlotState> states = new HashMap<String, SlotState>();
    private Context appContext;

    @Override
    public void init(InitResponse response, Application app, Activity activity) {
        appContext = app != null ? app : activity;
        List<String> toLoad = new ArrayList<String>();
        synchronized (this) {
            slots.clear();
            states.clear();
            if (response == null || response.getSlots() == null) {
                Logger.d("RewardAdPlugin: no ad slots configured");
                return;
            }
            for (InitResponse.Slot slot : response.getSlots()) {
                if (slot == null || TextUtils.isEmpty(slot.getAd_games_slot_id())) {
                    continue;
                }
                slots.put(slot.getAd_games_slot_id(), slot);
                states.put(slot.getAd_games_slot_id(), SlotState.IDLE);
                toLoad.add(slot.getAd_games_slot_id());
            }
        }
        for (String slotId : toLoad) {
            load(slotId);
        }
    }

    @Override
    public synchronized boolean isReady(String groupId) {
        return states.get(groupId) == SlotState.CACHED;
    }

    @Override
    public void showAd(final String groupId, final Activity activity, int type) {
        final InitResponse.Slot slot;
        synchronized (this) {
            slot = slots.get(groupId);
            if (slot != null && states.get(groupId) == SlotState.CACHED) {
                states.put(groupId, SlotState.SHOWING);
            } else {
                fail(groupId, slot == null ? "unknown ad slot " + groupId : "ad not ready for slot " + groupId);
                return;
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                play(slot, activity);
            }
        });
    }

    private void play(InitResponse.Slot slot, Activity activity) {
        String slotId = slot.getAd_games_slot_id();
        int amount = parseAmount(slot.getAd_reward_amount());
        String rewardName = slot.getAd_reward_name() == null ? "" : slot.getAd_reward_name();

        report(slotId, AdConstants.RewardPlayState.PLAY_SUCCESS, false, 0, "play started");
        report(slotId, AdConstants.RewardPlayState.PLAY_USER_REWARD, true, amount, rewardName);
        report(slotId, AdConstants.RewardPlayState.PLAY_END, true, 0, "play ended");
        report(slotId, AdConstants.RewardPlayState.PLAY_CLOSE, true, 0, "closed");

        Context context = activity != null ? activity : appContext;
        String position = slot.getAd_position() == null ? "" : slot.getAd_position();
        ElvaTorSDK.getInstance().upEvent(context, "", position, "show", "reward video shown", amount, rewardName, slotId);

        load(slotId);
    }

    private void report(String slotId, AdConstants.RewardPlayState state, boolean rewardIsValid, int code, String msg) {
        ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(slotId, state, rewardIsValid, code, msg);
        ElvaTorSDK.getInstance().adEvent(slotId, state.name().toLowerCase(Locale.ROOT), code, msg);
    }

    private void fail(final String slotId, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ElvaTorSDK.getInstance().onRewardAdPlayStateChanged(slotId, AdConstants.RewardPlayState.PLAY_FAILED,
                        false, PLAY_FAILED_CODE, msg);
                ElvaTorSDK.getInstance().adEvent(slotId,
                        AdConstants.RewardPlayState.PLAY_FAILED.name().toLowerCase(Locale.ROOT), PLAY_FAILED_CODE, msg);
            }
        });
    }

    /** LOADING now, CACHED on the next turn of the main looper. */
    private void load(final String slotId) {
        synchronized (this) {
            states.put(slotId, SlotState.LOADING);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(slotId, AdConstants.RewardLoadState.LOADING);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (RewardAdPlugin.this) {
                    if (states.get(slotId) != SlotState.LOADING) {
                        return;
                    }
                    states.put(slotId, SlotState.CACHED);
                }
                ElvaTorSDK.getInstance().onRewardAdLoadStateChanged(slotId, AdConstants.RewardLoadState.CACHED);
            }
        });
    }

    static int parseAmount(String amount) {
        if (amount == null) {
            return 0;
        }
        String s = amount.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Rewarded video needs no runtime permission. */
    @Override
    public void requestPermissionIfNecessary(Application app) {
    }

    @Override
    public void showNativeAd(String groupId, Activity activity) {
        Logger.d("RewardAdPlugin: no native ads, slot " + groupId);
    }

    @Override
    public void hideNativeBannerView(String groupId, Activity activity) {
        Logger.d("RewardAdPlugin: no native ads, slot " + groupId);
    }

    /** No splash ads: the splash ends at once so the game goes on. */
    @Override
    public void showSplashAd(ViewGroup spreadContainer) {
        final SplashListener listener = ElvaTorSDK.getInstance().getSplashListener();
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.splash();
                }
            });
        }
    }

    /** Nothing is shown, so nothing to take down. */
    @Override
    public void splashDestroy() {
    }

    /** Pending loads and plays stop; those slots load again on the next onResume. */
    @Override
    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        synchronized (this) {
            for (Map.Entry<String, SlotState> e : states.entrySet()) {
                if (e.getValue() != SlotState.CACHED) {
                    e.setValue(SlotState.IDLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        List<String> idle = new ArrayList<String>();
        synchronized (this) {
            for (Map.Entry<String, SlotState> e : states.entrySet()) {
                if (e.getValue() == SlotState.IDLE) {
                    idle.add(e.getKey());
                }
            }
        }
        for (String slotId : idle) {
            load(slotId);
        }
    }

    /** A paused app keeps its cached ads. */
    @Override
    public void onPause() {
    }
}
