/*
 * Mutable holder for one upload result: three int values, a file ID, a URL and an execute code,
 * each with a getter and a setter. Nothing is computed or validated here. Until a setter runs, the
 * int fields read 0 and the strings read null. toString lists all six fields in their declaration
 * order, with UUrl last.
 */
package com.jalletec.yueda.ui.upload.bean;

public class UpLoadResultBean {
    private int AllowUpload;
    /**
     * Held as int, so a length above 2147483647 cannot be stored here or in UploadLength.
     */
    private int TotalFileLenth;
    private String FileID;
    private int UploadLength;
    private int ExecuteCode;

    /**
     * These accessors sit above the UUrl field they use; Java resolves fields at class level, so
     * this order is legal and changes nothing.
     */
    public String getUUrl() {
        return UUrl;
    }

    public void setUUrl(String UUrl) {
        this.UUrl = UUrl;
    }

    private String UUrl;

    public int getAllowUpload() {
        return AllowUpload;
    }

    public void setAllowUpload(int allowUpload) {
        AllowUpload = allowUpload;
    }

    public int getTotalFileLenth() {
        return TotalFileLenth;
    }

    public void setTotalFileLenth(int totalFileLenth) {
        TotalFileLenth = totalFileLenth;
    }

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public int getUploadLength() {
        return UploadLength;
    }

    public void setUploadLength(int uploadLength) {
        UploadLength = uploadLength;
    }

    public int getExecuteCode() {
        return ExecuteCode;
    }

    public void setExecuteCode(int executeCode) {
        ExecuteCode = executeCode;
    }

    @Override
    public String toString() {
        return "UpLoadResultBean{" +
                "AllowUpload=" + AllowUpload +
                ", TotalFileLenth=" + TotalFileLenth +
                ", FileID='" + FileID + '\'' +
                ", UploadLength=" + UploadLength +
                ", ExecuteCode=" + ExecuteCode +
                ", UUrl='" + UUrl + '\'' +
                '}';
    }
}
