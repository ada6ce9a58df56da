/*
 * Mutable record for one video upload: metadata about the work and its sign-up, the local video
 * and cover paths, and the upload progress fields. The full constructor sets the metadata and
 * isTran. It leaves fileMD5, upload_progress, upload_state, upload_stateMsg, fileId, isSelect and
 * isPause at null, 0 or false, and these are later filled in through setters.
 */
package com.jalletec.yueda.dao;

public class UpLoadBean {
    /**
     * id : 0
     * videoPath : 0
     * coverPath : 0
     * videoFileMD5 : 0
     * signUpId : 0
     * userId : 0
     * worksName : 0
     * worksNum : 0
     * maestro : 0
     * movement : 0
     * videoTime : 0
     * state : 0
     * videoFrom : 0
     * name : 0
     * groupId : 0
     * time : 0
     * eventName
     * fileMD5 : xxx
     * upload_progress : 0
     * upload_state : xxx
     * upload_stateMsg : xxxx
     * isSelect ：是否被选中
     * isPause：是否暂停上传
     */

    private Long id;
    /**
     * Stored exactly as passed; this class never checks that the path exists.
     */
    private String videoPath;
    private String coverPath;
    /**
     * videoFileMD5 and fileMD5 are separate fields, and only videoFileMD5 is set by the full
     * constructor.
     */
    private String videoFileMD5;
    /**
     * Primitive int, so an unset value reads as 0 rather than null; the same holds for videoTime,
     * state, videoFrom and groupId.
     */
    private int signUpId;
    private String userId;
    private String worksName;
    private String worksNum;
    private String maestro;
    private String movement;
    private int videoTime;
    private int state;
    private int videoFrom;
    private String name;
    private int groupId;
    /**
     * Held as a String, so any parsing or formatting of the time happens outside this class.
     */
    private String time;
    private String eventName;
    private String fileMD5;
    /**
     * Stored as given with no bounds check, so callers decide the range.
     */
    private int upload_progress;
    /**
     * Paired with upload_stateMsg; they start at 0 and null and change only through their setters.
     */
    private int upload_state;
    private String upload_stateMsg;
    /**
     * Not part of either constructor and set only through setFileId.
     */
    private String fileId;
    /**
     * The setter for this field is setSelect(boolean) and the getter is isSelect(); isPause
     * follows the same pattern.
     */
    private boolean isSelect;
    private boolean isPause;
    /**
     * Set only by the full constructor or setIsTran, and left out of toString.
     */
    private int isTran;

    /**
     * Several adjacent parameters share a type, so swapping, for example, worksName and worksNum
     * still compiles but stores the values in the wrong fields.
     */
    public UpLoadBean(Long id, String videoPath, String coverPath, String videoFileMD5, int signUpId, String userId, String worksName, String worksNum, String maestro, String movement, int videoTime, int state, int videoFrom, String name, int groupId, String time, String eventName,int isTran) {
        this.id = id;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.videoFileMD5 = videoFileMD5;
        this.signUpId = signUpId;
        this.userId = userId;
        this.worksName = worksName;
        this.worksNum = worksNum;
        this.maestro = maestro;
        this.movement = movement;
        this.videoTime = videoTime;
        this.state = state;
        this.videoFrom = videoFrom;
        this.name = name;
        this.groupId = groupId;
        this.time = time;
        this.eventName = eventName;
        this.isTran = isTran;
    }

    /**
     * Leaves every field at its Java default: id and all strings null, ints 0, booleans false.
     */
    public UpLoadBean(){

    }

    /**
     * id is a boxed Long and may be null, so unboxing it to a long without a check throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoFileMD5() {
        return videoFileMD5;
    }

    public void setVideoFileMD5(String videoFileMD5) {
        this.videoFileMD5 = videoFileMD5;
    }

    public int getSignUpId() {
        return signUpId;
    }

    public void setSignUpId(int signUpId) {
        this.signUpId = signUpId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorksName() {
        return worksName;
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }

    public String getMaestro() {
        return maestro;
    }

    public void setMaestro(String maestro) {
        this.maestro = maestro;
    }

    public String getMovement() {
        return movement;
    }

    public void setMovement(String movement) {
        this.movement = movement;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVideoFrom() {
        return videoFrom;
    }

    public void setVideoFrom(int videoFrom) {
        this.videoFrom = videoFrom;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public int getUpload_progress() {
        return upload_progress;
    }

    public void setUpload_progress(int upload_progress) {
        this.upload_progress = upload_progress;
    }

    public int getUpload_state() {
        return upload_state;
    }

    public void setUpload_state(int upload_state) {
        this.upload_state = upload_state;
    }

    public String getUpload_stateMsg() {
        return upload_stateMsg;
    }

    public void setUpload_stateMsg(String upload_stateMsg) {
        this.upload_stateMsg = upload_stateMsg;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers and booleans are not; a bean with only
        // id 5 set prints id=5, videoPath='null', signUpId=0 and so on through isPause=false.
        return "UpLoadBean{" +
                "id=" + id +
                ", videoPath='" + videoPath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", videoFileMD5='" + videoFileMD5 + '\'' +
                ", signUpId=" + signUpId +
                ", userId='" + userId + '\'' +
                ", worksName='" + worksName + '\'' +
                ", worksNum='" + worksNum + '\'' +
                ", maestro='" + maestro + '\'' +
                ", movement='" + movement + '\'' +
                ", videoTime=" + videoTime +
                ", state=" + state +
                ", videoFrom=" + videoFrom +
                ", name='" + name + '\'' +
                ", groupId=" + groupId +
                ", time='" + time + '\'' +
                ", eventName='" + eventName + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", upload_progress=" + upload_progress +
                ", upload_state=" + upload_state +
                ", upload_stateMsg='" + upload_stateMsg + '\'' +
                ", fileId='" + fileId + '\'' +
                ", isSelect=" + isSelect +
                ", isPause=" + isPause +
                '}';
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * A plain int with no range enforced; the value passed to the constructor or setIsTran is
     * returned unchanged.
     */
    public int getIsTran() {
        return isTran;
    }

    public void setIsTran(int isTran) {
        this.isTran = isTran;
    }
}
