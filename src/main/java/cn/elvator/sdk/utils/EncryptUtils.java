/*
 * Wraps request data for sending: logs the plaintext through Logger.d, encrypts it with RSAUtil
 * using the embedded RSA_KEY, and returns a JSON object whose single property sign holds the
 * result.
 */
package cn.elvator.sdk.utils;

import com.google.gson.JsonObject;

public class EncryptUtils {

    /**
     * Passed unchanged to RSAUtil.encrypt on every call, embedded line breaks included.
     */
    static final String RSA_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAuX2c0CHG+EKZ8u9IU/LN\n" +
            "gfwnOjERhBbpMcdNsZN4zcI6cdJKrtIBRfsg2Z3yZTXvDDe5pMwFuds75yv+3W3P\n" +
            "Ie3qTYJmcPD019E2OXGtaF9i/pozN2Dmq2XbIpDKPCceoEEzj9e8OpuVHXzk6OQr\n" +
            "H5qUSU7x1GyE3HS4RFTtLyFafT8fSrIRzjabqfY5rEIAoYNTVLlJOzYH/4DEARCn\n" +
            "xLfsuSVuPlrI55yPKqJKFtZA5XB6ZjLm35wy4kPruj0Oa9fILQDOkkOxLOgK0Hb2\n" +
            "ZvhcvU8dKJIAxzd1rGHKlGsSfUYwGtGap9biSCaOKiJL1Hr0oGKRmKNdVqmgT2m3\n" +
            "J8ujt+PlBvBWyJH6ysTNigO3DtMpIDeewEjEy9WEm+HtHyrQHpQ3OdD/uz+GDsFM\n" +
            "eNNAv/uyN4lhOvY3yvPFLVhrVG1a+twetQMKSZfv7S/FtGyE5O8VImYCXti8/lzK\n" +
            "4zdoGVa8gTPGPEquAMegZnoKOcCd8xgP74lkPGipu3OSwvNVCNrhVOfBGAkFo3OJ\n" +
            "6Ui3mVJyWkEtSwbvxYUuazz6Hmggvl1oSpI1zYNcNWj9JzER80nxZS4+lgPFXQX5\n" +
            "MGUzT7HtSFKKlgOknSsENWnM+g2xUG4i97GHrJ6wTEl3m1wviDXaOhw6mFs07foJ\n" +
            "CIyNqucNt3upgW04MLXp0NsCAwEAAQ==";

    /**
     * Exceptions from RSAUtil.encrypt reach the caller, since nothing is caught here; the
     * plaintext appears in the log only when Logger debug output is on.
     */
    public static String encryptRequest(String data) throws Exception {
        Logger.d("before signed data：" + data);
        JsonObject body = new JsonObject();
        body.addProperty("sign", RSAUtil.encrypt(data, RSA_KEY));
        return body.toString();
    }

}
