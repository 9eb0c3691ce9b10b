/*
 * Carries one stored log row between the log store and its caller: the row id, the creation time,
 * the url it is bound for and the log body, each with a plain getter and setter.
 */
package cn.elvator.sdk.entity.response;

/**
 * One row of the SQLite log store.
 */
public class LogInfo {

    private int logId;
    private long create_at;
    private String url;
    private String logContent;

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }
}
