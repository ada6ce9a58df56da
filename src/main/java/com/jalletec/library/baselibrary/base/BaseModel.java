package com.jalletec.library.baselibrary.base;

/**
 * mvp中的model
 */
public interface BaseModel {
}
