package com.jalletec.library.baselibrary.cache;

/**
 * 缓存接口定义
 */
public interface ICache {
    /**
     * 清除缓存
     */
    void clear();

    /**
     * 写缓存
     * @param key
     * @param value
     */
    void put(String key, Object value);

    /**
     * 读取缓存
     * @param key
     * @return
     */
    Object get(String key);

    /**
     * 是否包含缓存
     * @param key
     * @return
     */
    boolean contains(String key);

    /**
     * 删除缓存
     * @param key
     */
    void remove(String key);


}
