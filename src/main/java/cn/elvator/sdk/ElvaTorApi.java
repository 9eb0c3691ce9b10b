/*
 * Sends the SDK's HTTP requests to two configurable base URLs and turns each reply into a
 * ResponseWrapper. The package-level entry methods build a request object and hand it to one of
 * five private senders. postInit and postEvent can encrypt the Gson JSON with EncryptUtils. put,
 * postAccount and signPost send the result of RSAUtil.buildSign instead. Every sender checks
 * connectivity through the application held by ElvaTorSDK.getInstance(), sends synchronously on a
 * new OkHttpClient, and on HTTP 200 with a non-empty body parses the reply and converts its
 * payload to the requested class. The base URLs are shared static fields, so setServerMode has to
 * run before a request for that request to use the chosen environment.
 */
package cn.elvator.sdk;

import android.content.Context;
import android.text.TextUtils;

import cn.elvator.sdk.entity.request.BindThirdRequest;
import cn.elvator.sdk.entity.request.BuildAccountRequest;
import cn.elvator.sdk.entity.request.EventRequest;
import cn.elvator.sdk.entity.request.InitRequest;
import cn.elvator.sdk.entity.request.SkuIdRequest;
import cn.elvator.sdk.entity.request.ThirdLoginRequest;
import cn.elvator.sdk.entity.response.AccountInfo;
import cn.elvator.sdk.entity.response.BaseResponse;
import cn.elvator.sdk.entity.response.InitResponse;
import cn.elvator.sdk.entity.response.PidResponse;
import cn.elvator.sdk.entity.response.ResponseWrapper;
import cn.elvator.sdk.utils.EncryptUtils;
import cn.elvator.sdk.utils.Logger;
import cn.elvator.sdk.utils.NetUtils;
import cn.elvator.sdk.utils.RSAUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds only static state and static methods, and every request runs on the calling thread because
 * OkHttp's execute() blocks until a reply or a timeout.
 */
class ElvaTorApi {

    /**
     * Base URL for the account, bind and product calls; it ends in a slash because those paths are
     * appended without one, for example SERVER_URL + "app/bind".
     */
    public static String SERVER_URL = "http://dev.vendor.example:30010/";
    /**
     * Base URL for the config and event calls; it has no trailing slash because those paths begin
     * with one, as in PLAT_SERVER + "/api/ad".
     */
    public static String PLAT_SERVER = "http://dev.vendor.example:30013";


    /**
     * 模式环境设置
     */
    public static void setServerMode(String mode) {


        // The match is exact and case-sensitive: "formal" and "Release" each select their own pair
        // of URLs. Any other value, including null (equals on a literal returns false), falls to
        // the last branch, which restores the same values as the field initializers.
        if ("formal".equals(mode)) {
            ElvaTorApi.SERVER_URL = "https://prod.vendor.example/operation-api/";
            ElvaTorApi.PLAT_SERVER = "https://prod.vendor.example/sdk-api";
        } else if ("Release".equals(mode)) {
            ElvaTorApi.SERVER_URL = "http://dev.vendor.example:30002/";
            ElvaTorApi.PLAT_SERVER = "http://dev.vendor.example:30005";
        } else {
            ElvaTorApi.SERVER_URL = "http://dev.vendor.example:30010/";
            ElvaTorApi.PLAT_SERVER = "http://dev.vendor.example:30013";
        }


    }

    /**
     * 初始化获取配置
     *
     * @return 初始化结果
     */
    static ResponseWrapper<InitResponse> appInit(String adGame) {
        // Passes true for encryption, so the InitRequest JSON goes through
        // EncryptUtils.encryptRequest before it is sent.
        return postInit(PLAT_SERVER + "/api/ad_cfg", InitRequest.create(adGame), InitResponse.class, true);
    }


    /**
     * 上报事件
     */
    static ResponseWrapper<BaseResponse> upEvent(Context context, String roleId, String position, String action, String desc, int code, String msg, String adPositionId) {
        // The context goes only to EventRequest.create; the connectivity check in postEvent uses
        // the SDK's application instead.
        return postEvent(PLAT_SERVER + "/api/ad", EventRequest.create(context, roleId, position, action, desc, code, msg, adPositionId), BaseResponse.class, true);
    }


    /**
     * Returns a new wrapper with NETWORK_ERROR when offline or when the call throws, and
     * ENCRYPT_ERROR when building the body fails. If the status is not 200 or the reply is empty,
     * it returns that wrapper with no code or message set here.
     */
    private static <T> ResponseWrapper<T> postInit(String url, Object body, Class<T> clazz, boolean encryption) {

        ResponseWrapper<T> response = new ResponseWrapper<T>();

        // 检查网络
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return response;
        }

        // Logged with a separate pretty-printing Gson before any encryption; the body actually
        // sent below is compact Gson output.
        Logger.i("request: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(body));

        // body
        String bodyStr = "";
        // Serialization and encryption share one try, so any exception from either stops the
        // request before anything is sent.
        try {
            if (encryption) {
                bodyStr = EncryptUtils.encryptRequest(new Gson().toJson(body));
            } else {
                bodyStr = new Gson().toJson(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            response.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return response;
        }
        // The content type is declared as UTF-8 JSON whether bodyStr holds plain JSON or the
        // encrypted string.
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), bodyStr);

        // Each call builds a new client with 30-second connect, read and write timeouts, and lets
        // OkHttp retry after connection failures.
        Request request = new Request.Builder().url(url).post(requestBody).build();

        // client
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        try {
            // Response
            Response sdkResponse = client.newCall(request).execute();
            // Only exactly 200 counts as success; another 2xx such as 201 skips parsing and
            // returns the blank wrapper.
            if (sdkResponse.code() == HttpURLConnection.HTTP_OK) {
                String responseBodyStr = sdkResponse.body().string();
                if (!TextUtils.isEmpty(responseBodyStr)) {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson can fill the wrapper's object field with a typed payload.
                    Type type = new TypeToken<ResponseWrapper<InitResponse>>() {
                    }.getType();
                    ResponseWrapper<T> result = new Gson().fromJson(responseBodyStr, type);
                    // A reply without a payload skips the conversion, and the server's code and
                    // message are returned as parsed.
                    if (result.getObject() != null) {
                        // Round trip: the parsed payload is written back to JSON and read again as
                        // clazz, so the wrapper holds an instance of the caller's class.
                        String object = new Gson().toJson(result.getObject());
                        if (clazz != null) {
                            result.setObject(new Gson().fromJson(object, clazz));
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(result));
                    return result;
                }
            }
            // Reached only for a non-200 status or an empty body; on the success path OkHttp's
            // ResponseBody.string() has already closed the body.
            sdkResponse.close();

        } catch (Throwable t) {
            // Catching Throwable also covers malformed reply JSON, so a parse failure is reported
            // as NETWORK_ERROR, the same as a dropped connection.
            t.printStackTrace();
            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
        }

        return response;
    }


    /**
     * Works the same way as postInit, but parses the reply as a ResponseWrapper of BaseResponse;
     * upEvent is its only caller here.
     */
    private static <T> ResponseWrapper<T> postEvent(String url, Object body, Class<T> clazz, boolean encryption) {

        ResponseWrapper<T> response = new ResponseWrapper<T>();

        // 检查网络
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return response;
        }

        Logger.i("request: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(body));

        // body
        String bodyStr = "";
        try {
            if (encryption) {
                bodyStr = EncryptUtils.encryptRequest(new Gson().toJson(body));
            } else {
                bodyStr = new Gson().toJson(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            response.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return response;
        }
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), bodyStr);

        Request request = new Request.Builder().url(url).post(requestBody).build();

        // client
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        try {
            // Response
            Response sdkResponse = client.newCall(request).execute();
            if (sdkResponse.code() == HttpURLConnection.HTTP_OK) {
                String responseBodyStr = sdkResponse.body().string();
                if (!TextUtils.isEmpty(responseBodyStr)) {
                    // Unlike postInit, the payload here is first read as BaseResponse before being
                    // converted to clazz.
                    Type type = new TypeToken<ResponseWrapper<BaseResponse>>() {
                    }.getType();
                    ResponseWrapper<T> result = new Gson().fromJson(responseBodyStr, type);
                    if (result.getObject() != null) {
                        String object = new Gson().toJson(result.getObject());
                        if (clazz != null) {
                            result.setObject(new Gson().fromJson(object, clazz));
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(result));
                    return result;
                }
            }
            sdkResponse.close();

        } catch (Throwable t) {
            t.printStackTrace();
            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
        }

        return response;
    }

    /**
     * 创建账号
     */
    static ResponseWrapper<AccountInfo> buildAccount(boolean isCover) {

        // isCover 为 true 时使用覆盖接口
        if (isCover) {
            // Both branches send the same BuildAccountRequest.create() body; only the path
            // differs, for example SERVER_URL + "app/account/cover" when isCover is true.
            return postAccount(SERVER_URL + "app/account/cover", BuildAccountRequest.create(), AccountInfo.class, false);
        } else {
            return postAccount(SERVER_URL + "app/account", BuildAccountRequest.create(), AccountInfo.class, false);
        }


    }


    /**
     * 绑定第三方账号
     */
    static ResponseWrapper<AccountInfo> bindThirdAccount(long accountId, String userId, String name, String email, String avatar, int identityType, String authToken) {
        // Binding uses POST on "app/bind", while unbindThird sends the same request shape with PUT
        // on the same path.
        return postAccount(SERVER_URL + "app/bind", BindThirdRequest.create(accountId, userId, name, email, avatar, identityType, authToken), AccountInfo.class, false);
    }

    /**
     * 获取商品ID
     */
    static ResponseWrapper<PidResponse> getSkuIds(int gameId, String storeType, String cpProductIds) {
        // cpProductIds is passed on as a single string, and the reply payload is converted to
        // PidResponse.
        return signPost(SERVER_URL + "app/payment/product/cp", SkuIdRequest.create(gameId, storeType, cpProductIds), PidResponse.class, false);
    }


    /**
     * 解绑第三方账号
     */
    static ResponseWrapper<AccountInfo> unbindThird(long accountId, String userId, String name, String email, String avatar, int identityType, String authToken) {
        // The HTTP method alone tells the server that this is an unbind rather than a bind.
        return put(SERVER_URL + "app/bind", BindThirdRequest.create(accountId, userId, name, email, avatar, identityType, authToken), AccountInfo.class);
    }


    /**
     * 第三方登录
     */
    static ResponseWrapper<AccountInfo> login(String authToken, String userId, String name, String email, String avatar, int identityType) {

        // The parameter order differs from bindThirdAccount: authToken comes first here, and there
        // is no accountId.
        return postAccount(SERVER_URL + "app/account/channel", ThirdLoginRequest.create(authToken, userId, name, email, avatar, identityType), AccountInfo.class, false);
    }

    /**
     * Serializes the body with Gson, then sends the output of RSAUtil.buildSign in a PUT with
     * 15-second timeouts. A non-200 status is reported as NETWORK_ERROR with a null object, while
     * an empty 200 body returns the blank wrapper.
     */
    private static <T> ResponseWrapper<T> put(String url, Object body, Class<T> clazz) {

        ResponseWrapper<T> response = new ResponseWrapper<T>();

        // 检查网络
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return response;
        }

        String bodyStr = "";
        Logger.i("request: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(body));

        // body  
        try {
            // No encryption happens here, yet a serialization failure is still reported as
            // ENCRYPT_ERROR.
            bodyStr = new Gson().toJson(body);
        } catch (Exception e) {
            e.printStackTrace();
            response.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            response.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return response;
        }


        // buildSign sits outside any try, so an exception it throws reaches the caller instead of
        // becoming an error code; its output, not the plain JSON, is what gets sent.
        String signMsg = RSAUtil.buildSign(bodyStr);

        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), signMsg);

        Request request = new Request.Builder()
                .url(url)
                .put(requestBody)
                .build();

        // client  
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        try {
            // Response  
            Response sdkResponse = client.newCall(request).execute();
            if (sdkResponse.code() == HttpURLConnection.HTTP_OK) {
                String responseBodyStr = sdkResponse.body().string();
                if (!TextUtils.isEmpty(responseBodyStr)) {
                    // The reply payload is read as AccountInfo before being converted to clazz.
                    Type type = new TypeToken<ResponseWrapper<AccountInfo>>() {
                    }.getType();
                    ResponseWrapper<T> result = new Gson().fromJson(responseBodyStr, type);
                    if (result.getObject() != null) {
                        String object = new Gson().toJson(result.getObject());
                        if (clazz != null) {
                            result.setObject(new Gson().fromJson(object, clazz));
                            // Keeps the raw reply text next to the parsed object, but only when
                            // the payload is non-null and clazz is given.
                            result.setInfo(responseBodyStr);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(result));
                    return result;
                }
            } else {
                // An HTTP error status such as 500 is reported with the same NETWORK_ERROR code as
                // having no connectivity.
                sdkResponse.close();
                response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
                response.setObject(null);
            }

        } catch (Throwable t) {
            t.printStackTrace();

            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            response.setObject(null);

        }

        return response;
    }

    /**
     * Used by buildAccount, bindThirdAccount and login. Unlike postInit, neither serialization nor
     * signing is wrapped in a try, so exceptions from them propagate to the caller.
     */
    private static <T> ResponseWrapper<T> postAccount(String url, Object body, Class<T> clazz, boolean encryption) {

        ResponseWrapper<T> response = new ResponseWrapper<T>();


        // 检查网络  
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return response;
        }


        // body  
        String bodyStr = new Gson().toJson(body);
        String encryStr = RSAUtil.buildSign(bodyStr);
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), encryStr);


        // Logged after signing, so the log shows exactly the string placed in the request body.
        Logger.d("request: url:" + url + ", body:" + encryStr);


        Request request = new Request.Builder().url(url).post(requestBody).build();

        // client
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        try {
            // Response
            Response sdkResponse = client.newCall(request).execute();
            if (sdkResponse.code() == HttpURLConnection.HTTP_OK) {
                String responseBodyStr = sdkResponse.body().string();
                if (!TextUtils.isEmpty(responseBodyStr)) {
                    // Every caller of postAccount passes AccountInfo.class, which matches the type
                    // used to read the payload here.
                    Type type = new TypeToken<ResponseWrapper<AccountInfo>>() {
                    }.getType();
                    ResponseWrapper<T> result = new Gson().fromJson(responseBodyStr, type);
                    if (result.getObject() != null) {
                        String object = new Gson().toJson(result.getObject());
                        if (clazz != null) {
                            result.setObject(new Gson().fromJson(object, clazz));
                            // The raw reply text is kept alongside the converted object, as in
                            // put.
                            result.setInfo(responseBodyStr);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(result));
                    return result;
                }
            } else {
                // The response is closed before the error is recorded, because this branch never
                // reads its body.
                sdkResponse.close();
                response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
                response.setObject(null);
            }

        } catch (Throwable t) {
            t.printStackTrace();

            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            response.setObject(null);

        }

        return response;
    }


    /**
     * Works the same way as postAccount, including the signed body and 15-second timeouts, but
     * reads the reply payload as PidResponse; getSkuIds is its only caller here.
     */
    private static <T> ResponseWrapper<T> signPost(String url, Object body, Class<T> clazz, boolean encryption) {

        ResponseWrapper<T> response = new ResponseWrapper<T>();


        // 检查网络  
        if (!NetUtils.isNetworkConnected(ElvaTorSDK.getInstance().getApplication())) {
            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return response;
        }


        // body  
        String bodyStr = new Gson().toJson(body);
        String encryStr = RSAUtil.buildSign(bodyStr);

        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), encryStr);


        Logger.d("request: url:" + url + ", body:" + encryStr);

        Request request = new Request.Builder().url(url).post(requestBody).build();

        // client
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        try {
            // Response
            Response sdkResponse = client.newCall(request).execute();
            if (sdkResponse.code() == HttpURLConnection.HTTP_OK) {
                String responseBodyStr = sdkResponse.body().string();
                if (!TextUtils.isEmpty(responseBodyStr)) {
                    Type type = new TypeToken<ResponseWrapper<PidResponse>>() {
                    }.getType();
                    ResponseWrapper<T> result = new Gson().fromJson(responseBodyStr, type);
                    if (result.getObject() != null) {
                        String object = new Gson().toJson(result.getObject());
                        if (clazz != null) {
                            result.setObject(new Gson().fromJson(object, clazz));
                            // The raw reply is stored only after a successful conversion, so a
                            // reply with no payload returns without it.
                            result.setInfo(responseBodyStr);
                        }
                    }
                    Logger.d("response: url:" + url + ", body:" + new GsonBuilder().setPrettyPrinting().create().toJson(result));
                    return result;
                }
            } else {
                // A non-200 status closes the unread response and marks the wrapper NETWORK_ERROR
                // with a null object.
                sdkResponse.close();
                response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
                response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
                response.setObject(null);
            }

        } catch (Throwable t) {
            t.printStackTrace();

            response.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            response.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            response.setObject(null);

        }

        // Reached after a non-200 status, a thrown exception, or an empty 200 body; in the last
        // case no code or message has been set here.
        return response;
    }


}
