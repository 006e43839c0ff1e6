/*
 * Makes a fresh random 128-bit AES key through the JCA KeyGenerator and returns its 16 bytes as a
 * 32-character upper-case hex string, or an empty string if the key has no encoding.
 */
package util.net;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES128密钥生成器<br/>
 * 生成的密钥以大写16进制字符串返回
 */
public final class AesKeyGenerator {

    /**
     * 生成密钥
     *
     * @return 密钥
     * @throws Exception 加密异常
     */
    public static String generateAesKeyHex() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(128);
        SecretKey secretKey = keyGen.generateKey();
        byte[] keyBytes = secretKey.getEncoded();
        String result;
        if (keyBytes == null) {
            result = "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < keyBytes.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives "ff",
                // and byte 10 gives "a", which is padded to "0A".
                String hex = Integer.toHexString(keyBytes[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                sb.append(hex.toUpperCase());
            }
            result = sb.toString();
        }
        return result;
    }
}
