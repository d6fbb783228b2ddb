/*
 * Turns a hex string into bytes, decrypts them with AES in CBC mode with PKCS5 padding, and
 * decodes the plaintext as UTF-8 text. decryptString is the entry point and calls hexToBytes and
 * then decryptBytes. One shared instance comes from getInstance. Every failure is logged and
 * returns an empty string rather than throwing.
 */
package com.eg.zao.crypto;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密工具
 */
public class CryptoHelper {
    /**
     * Encoding used in decryptString to turn the decrypted bytes into text.
     */
    String charset="UTF-8";

    private static CryptoHelper instance;



    private CryptoHelper() {
    }

    /**
     * Checks for null twice: the first check avoids taking the lock once the instance exists, and
     * the second stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static CryptoHelper getInstance() {
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                if (instance == null) {
                    instance = new CryptoHelper();
                }
            }
        }
        return instance;
    }





    private String hexPayload = "ab4690515e014b84b9f97210df8ca336a72d6c8603f053e4f33ebcd3b1dd2d65a549fe5215322e9b238fd687d8285e94356433a5d2d28d4fd38ccd191a675a10d09a82a5cba8f3839531c2152b72e011a0623bbf3a0f20522491701e3a8869e9c26f4ff215c195ed51f4b714454e7609adf5dcf74994581daae0585e9f4585ae4f65ffc7e62344ab1dbf5496de92275214803c64fe53d011a4be8c155187b240cba38e040612b6f4591925c2ce672a7632dc7b56d162baccc39fc3548eac47efffc5638fbbfa2ad64d2bdb49a7ad76efd1cd2dc175f1721154de61292ad176ad48a29d78cbb51a298bee7d425656dc694ffda1dac84c9fc59cc36f4a0d7a9cd992cd07c9050e8daf4da27a9f0cfadb8857f061c5826a8d60f8dcd87ab9069cb4210d6c8391e54d27db4432dd135c1bf5b3794769e87e6867766f89f187c474ed9c1df778e369d01faf8fffe51c09f96118cd3123d3358976aaf5871cfe0dc7e0bb31cc9c49588815003cbb0024c6736f30362f96413cf5be530b7ff25c8974dcca56a092020fe87fba29709b8cebed00406f8757106b9a7a432043635efc592148dc73207c4a877b603dd65609dcf08819fcb5343a46b53d1b770d909c2f4d15188357e2b0b5a0b549a14ffaf5c056db0058601746e60813085a7a5e1bbf7edbff153f0898f633757e70e2f7a81f73c5386e1a90775e7ec24cf597fa2181fd49f713312c863ee5b5446dd5d31351962db6e057deacb37089cb50b2043d73b45b105e2c41e6c76f39007b95e1b8d171db1f0f69a745a509598ab6329718c88353f1bd156e28e75f992c858b72b4734f3f620caef3f8595c2ead63f02f23b1981be062ac8c5d3128a6b68994368cea21285d0c3431082d25f96c52252cdf53a0b06c35d5173ab557d82112e066c0305ba6";

    /**
     * 通过AES算法, 解密
     */
    public byte[] decryptBytes(byte[] content) {
        // Key and IV are built from the bytes of the same string. The catch returns null for a bad
        // key, a wrong input length or bad padding, so callers must handle a null result.
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec aesKey = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec("YOUR_AES_KEY_16B".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads each pair of hex characters as high and low nibble. For example, "1f" gives (1 << 4) +
     * 15 = 31. The input needs an even length, because an odd one makes charAt(i+1) throw on the
     * last pair.
     */
    public byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // 两个字符表示一个字节
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i+1), 16));
        }
        return bytes;
    }

    /**
     * 解密
     */
    public String decryptString(String hexString) {

        // Stays empty unless every step succeeds, so any failure returns "" instead of throwing.
        String s = "";
        try {

            Log.e("网络返回码-", "decryptScretData-网络返回码---》字符串长度-"+hexString.length());
            Log.e("网络返回码-", "decryptScretData-网络返回码---》字符串长度-"+hexPayload);
            //十六进制字符串转换成字节数组
            byte[] encryptedBytes = hexToBytes(hexString);
            Log.e("网络返回码-", "decryptScretData-网络返回码---》字节数组的长度-"+encryptedBytes.length);

            // A null from decryptBytes makes datas.length throw, and the catch below turns that
            // into the empty result.
            byte[] datas = decryptBytes(encryptedBytes);
            Log.e("网络返回码-", "decryptScretData-网络返回码---》解密后字节数组的长度-"+datas.length);
            s =new String(datas, charset);
            Log.e("网络返回码-", "decryptScretData-网络返回码---》解密后String的长度-"+s.length());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("网络返回码-", "decryptScretData-网络返回码---》发生了异常-"+e.getMessage());

        }
        Log.e("网络返回码-", "decryptScretData-网络返回码---》最终返回String数据的长度-"+s.length());
        return s;
    }
}
