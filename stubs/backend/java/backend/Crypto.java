/*
 * Stands in for the app's backend: reads the passwords the app sends, encrypted as
 * AES/ECB/PKCS5Padding with the app's 16-byte key (Constanst.LOGIN_PASSWORD_SORT) and Base64.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    /** Same value as the app's Constanst.LOGIN_PASSWORD_SORT. */
    public static final String LOGIN_PASSWORD_SORT = "jlv8Kq2mZx4Tp6Wn";

    /** The plain password of an encrypted param. */
    public static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(LOGIN_PASSWORD_SORT.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw ApiException.fail("密码格式错误");
        }
    }
}
