package com.baidu.tryplaybox.sdk.utils;

/**
 * Direction of {@link CryptoUtils}' cipher.
 */
enum CryptMode {
    Encode, Decode
}
