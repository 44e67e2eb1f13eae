/*
 * Hex-string AES encryption and decryption keyed by the configured security key.
 */
package utils.global.utils;

import cn.hutool.crypto.symmetric.AES;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;

import utils.global.security.SecurtiyProperties;

/**
 * @description AES/ECB/PKCS5Padding 加解密 密钥为 utils.security.key
 */
public class AESUtils {

    @Autowired
    SecurtiyProperties securtiyProperties;

    private AES aes() {
        // A new cipher is built from the key's UTF-8 bytes on every call, so the current property
        // value is used; a null key throws NullPointerException.
        return new AES(securtiyProperties.getKey().getBytes(StandardCharsets.UTF_8));
    }

    public String encryptIntoHexString(byte[] data) {
        return aes().encryptHex(data);
    }

    public String decryptByHexString(String hex) {
        return aes().decryptStr(hex, StandardCharsets.UTF_8);
    }
}
