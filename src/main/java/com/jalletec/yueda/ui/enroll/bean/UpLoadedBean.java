/*
 * Holds one uploaded video: id, title, length, upload time, thumbnail, review status, transcoding
 * result, three quality-level paths and a file id. All fields are read-only through getters.
 */
package com.jalletec.yueda.ui.enroll.bean;

/**
 * A video uploaded for an enrolment; status 0 none, 1 reviewing, 2 passed, 3 failed; isSuccess 0 transcoded, 1 failed, 2 transcoding.
 */
public class UpLoadedBean {

    private int id;
    private String title;
    private String timeLength;
    private String created_at;
    private String thumbnail;
    /**
     * status follows review and isSuccess follows transcoding. These are separate codes, so both
     * need checking before a video is treated as playable.
     */
    private int status;
    /**
     * Unlike most flags, 0 here is the success case (transcoded), so an unset int would read as
     * success.
     */
    private int isSuccess;
    private String courseHighPath;
    private String courseMediumPath;
    private String courseLowPath;
    private String fileID;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getStatus() {
        return status;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getCourseHighPath() {
        return courseHighPath;
    }

    public String getCourseMediumPath() {
        return courseMediumPath;
    }

    public String getCourseLowPath() {
        return courseLowPath;
    }

    public String getFileID() {
        return fileID;
    }
}
