/*
 * Contract for suspend key-value stores keyed by name, holding strings or byte arrays, with
 * removal and a listing of stored names.
 */
package com.transsion.security.aosp.hap.base.interstore

/**
 * <pre>
 *     desc   :  适配加密的key-value对持久化
 * </pre>
 */
interface SecureStore {
    /**
     * 保存，并覆盖
     */
    suspend fun saveString(name: String, value: String)

    /**
     * 读取
     * @return 若不存在则返回null
     */
    suspend fun loadString(name: String): String?

    suspend fun saveBytes(key: String, value: ByteArray)

    suspend fun loadBytes(key: String): ByteArray?

    suspend fun remove(name: String)

    suspend fun aliases(): List<String>
}
