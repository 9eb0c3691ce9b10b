/*
 * Holds a numeric code and a message as public fields with no accessors.
 */
package cn.elvator.sdk.entity.response;

/*
 * Describe 回调实体类
 *
 */
public class BaseResponse {

    public int code;
    public String message;

}
