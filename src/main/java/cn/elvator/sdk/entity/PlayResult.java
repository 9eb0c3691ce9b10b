/*
 * Wraps a playback status code together with a fixed Chinese message chosen from that code. The
 * constructor is private, so callers can only get instances through create.
 */
package cn.elvator.sdk.entity;

/**
 * 当前视频播放结果
 **/
public class PlayResult {

    // 当前无视频播放
    public static final int NO_VIDEO = -1;
    // 当前视屏正在加载中
    public static final int LOADING = -2;
    // 当前正在播放中
    public static final int PLAYING = -3;
    // 成功
    public static final int SUCCESS = 0;

    private int code;
    private String message;

    private PlayResult(){
    }


    public static PlayResult create(int code) {
        PlayResult playResult = new PlayResult();
        playResult.setCode(code);
        // A code other than the four constants falls to default. For example, create(7) keeps code
        // 7 but gets the unknown-error message, because setCode runs before the switch and stores
        // the code as given.
        switch (code){
            case NO_VIDEO:
                playResult.setMessage("当前无视频播放");
                break;
            case LOADING:
                playResult.setMessage("视频正在加载中...");
                break;
            case PLAYING:
                playResult.setMessage("视频正在播放中...");
                break;
            case SUCCESS:
                playResult.setMessage("播放成功");
                break;
            default:
                playResult.setMessage("未知错误");
                break;
        }
        return playResult;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
