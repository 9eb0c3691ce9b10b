/*
 * Init response entity holding a platform app id and key plus a list of ad slot entries. Each Slot
 * carries its ad type, position, two slot ids, and reward amount and name, all as strings. The
 * private field names differ from the accessor names (platform_app_id against getPlat_form_appId,
 * ad_data against getSlots). A serializer that matches by field name therefore sees the underscore
 * field names, not the accessor names.
 */
package cn.elvator.sdk.entity.response;

import java.util.List;

/*
 * Describe 初始化返回实体类
 *
 */

public class InitResponse {

    private String platform_app_id;
    private String platform_app_key;

    /**
     * The slot list, read and written directly by getSlots and setSlots; it stays null until set.
     */
    private List<Slot> ad_data;

    public String getPlat_form_appId() {
        return platform_app_id;
    }

    public void setPlat_form_appId(String platform_app_id) {
        this.platform_app_id = platform_app_id;
    }

    public String getPlat_form_appKey() {
        return platform_app_key;
    }

    public void setPlat_form_appKey(String platform_app_key) {
        this.platform_app_key = platform_app_key;
    }

    public List<Slot> getSlots() {
        return ad_data;
    }

    public void setSlots(List<Slot> slots) {
        this.ad_data = slots;
    }

    /**
     * Declared static, so a Slot can be created without an enclosing InitResponse.
     */
    public static class Slot {
        private String ad_type;
        private String ad_position;
        private String ad_pango_lin_slot_id;
        private String ad_games_slot_id;
        /**
         * Kept as a string; nothing here parses it as a number.
         */
        private String ad_reward_amount;
        private String ad_reward_name;

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_position() {
            return ad_position;
        }

        public void setAd_position(String ad_position) {
            this.ad_position = ad_position;
        }

        public String getAd_pango_lin_slot_id() {
            return ad_pango_lin_slot_id;
        }

        public void setAd_pango_lin_slot_id(String ad_pango_lin_slot_id) {
            this.ad_pango_lin_slot_id = ad_pango_lin_slot_id;
        }

        public String getAd_games_slot_id() {
            return ad_games_slot_id;
        }

        public void setAd_games_slot_id(String ad_games_slot_id) {
            this.ad_games_slot_id = ad_games_slot_id;
        }

        public String getAd_reward_amount() {
            return ad_reward_amount;
        }

        public void setAd_reward_amount(String ad_reward_amount) {
            this.ad_reward_amount = ad_reward_amount;
        }

        public String getAd_reward_name() {
            return ad_reward_name;
        }

        public void setAd_reward_name(String ad_reward_name) {
            this.ad_reward_name = ad_reward_name;
        }

        @Override
        public String toString() {
            // Quotes every value except ad_reward_name, which is printed bare. For example, type
            // reward and name gold give ad_type='reward' but ad_reward_name=gold, and unset fields
            // print as null.
            return "Slot{" +
                    "ad_type='" + ad_type + '\'' +
                    ", ad_position='" + ad_position + '\'' +
                    ", ad_pango_lin_slot_id='" + ad_pango_lin_slot_id + '\'' +
                    ", ad_games_slot_id='" + ad_games_slot_id + '\'' +
                    ", ad_reward_amount='" + ad_reward_amount + '\'' +
                    ", ad_reward_name=" + ad_reward_name +
                    '}';
        }
    }
}
