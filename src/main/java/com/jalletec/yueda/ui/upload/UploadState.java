/*
 * Enumerates the lifecycle stages of an upload, from creation through finish or error.
 */
package com.jalletec.yueda.ui.upload;

/**
 * 上传状态
 */
enum UploadState {
    CREATE, READY, LOADING, PAUSE, FINISH, ERROR

}
