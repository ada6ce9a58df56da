/*
 * Relative paths and query templates for a resource server's HTTP endpoints covering upload, video
 * and audio conversion, download links, upload state and file info. Each %s placeholder is meant
 * to be filled by String.format with arguments in the order the query lists them.
 */
package com.jalletec.yueda.ui.upload;

/**
 * 短视频API
 */
public interface ResourceApi {

    /**
     * 上传资源
     */
    String FILE_UPLOADER = "/Resource/Upload";
    /**
     * 视频转码
     */
    String CONVERT_VIDE0 = "/Resource/ConvertVideo?fileId=%s&level=%s&callback=%s&APPID=%s&token=%s&UserID=";
    /**
     * 音频转码
     */
    String convertAudio = "/Resource/ConvertAudio?fileId=%s&level=%s&callback=%s&APPID=%s&token=%s&UserID=%s";
    /**
     * 应用资源信息
     */
    String RESOURCE_INFO = "/Resource/GetAppResourceInfo?APPID=%s&token=%s";
    /**
     * 下载资源
     */
    String FILE_DOWN = "/Resource/GetDownloadUrl?APPID=%s&token=%s&UserID=&fileId=%s";
    /**
     * 根据文件ID下载某个区间段的文件
     */
    String FILE_DOWNRANGE = "/Resource/DownloadUrl";

    /**
     * 获取文件上传的状态
     */
    String FILE_STATE = "/Resource/GetUploadState?APPID=%s&token=%s&UserID=&md5=%s&fileName=%s&directory=/&fileSize=%s";
    /**
     * 根据文件ID获取文件的信息
     */
    String FILE_INFO = "/Resource/GetFileInfo?APPID=%s&token=%s&UserID=&fileId=%s";

    String UPLOADER_HEADER_KEY = "Range";
    /**
     * HTTP Range positions are inclusive, so the example start 0 and end 100 asks for 101 bytes.
     */
    String UPLOADER_HEADER_VALUE = "bytes=%s-%s";//start=0,end=100

    public static final String DOWMLOAD_HEADER_KEY = "Range";
    /**
     * Same Range header name and format as the upload pair, used for partial downloads.
     */
    public static final String DOWMLOAD_HEADER_VALUE = "bytes=%s-%s";//start=0,end=100

}
