package cn.elvator.sdk.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform account. defaultJson is the server's answer as received, kept out of parsing.
 */
public class AccountInfo {

    private long account_id;
    private List<BindResult> bind_infos = new ArrayList<>();
    private String unbind_userid;
    private transient String defaultJson;

    public long getAccount_id() {
        return account_id;
    }

    public List<BindResult> getBind_infos() {
        return bind_infos;
    }

    public String getUnbind_userid() {
        return unbind_userid;
    }

    public String getDefaultJson() {
        return defaultJson;
    }

    public void setDefaultJson(String defaultJson) {
        this.defaultJson = defaultJson;
    }

    /**
     * One third-party identity bound to the account.
     */
    public static class BindResult {
        private int identity_type;

        public int getIdentity_type() {
            return identity_type;
        }
    }
}
