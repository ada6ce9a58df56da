/*
 * Holds the details of one video entry as received from the server: identifiers, owner, title,
 * composer, text, counts, flags and media paths. Every field has a plain getter and setter with no
 * checks or conversion, so a value is returned exactly as it was set. All fields are strings
 * except size, which is an int.
 */
package com.jalletec.yueda.ui.detail.detailbean;

public class VideoDetailBean {


    /**
     * The string fields stay null until they are set.
     */
    private String id;
    private String username;
    private String productNum;
    private String title;
    private String composer;
    private String passage;
    /**
     * The view, like and message counts are strings, so they can be shown as received but must be
     * parsed before any arithmetic.
     */
    private String viewNum;
    private String likeNum;
    private String messageNum;
    /**
     * pic holds a path string; this class does not combine it with any host.
     */
    private String pic;
    private String userId;
    /**
     * finalist is a string, and this class attaches no meaning to its values.
     */
    private String finalist;
    private String fileID;
    /**
     * isLike is a string flag; this class gives its values no meaning and does no comparison.
     */
    private String isLike;
    private String cover;
    /**
     * There are three separate path fields for the low, medium and high variants, each with its
     * own getter and setter; nothing in this class picks one of them.
     */
    private String courseLowPath;
    private String courseMediumPath;
    private String courseHighPath;
    /**
     * This is the only primitive field, so it cannot be null and reads 0 when it has never been
     * set.
     */
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getCourseLowPath() {
        return courseLowPath;
    }

    public void setCourseLowPath(String courseLowPath) {
        this.courseLowPath = courseLowPath;
    }

    public String getCourseMediumPath() {
        return courseMediumPath;
    }

    public void setCourseMediumPath(String courseMediumPath) {
        this.courseMediumPath = courseMediumPath;
    }

    public String getCourseHighPath() {
        return courseHighPath;
    }

    public void setCourseHighPath(String courseHighPath) {
        this.courseHighPath = courseHighPath;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFinalist() {
        return finalist;
    }

    public void setFinalist(String finalist) {
        this.finalist = finalist;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getPassage() {
        return passage;
    }

    public void setPassage(String passage) {
        this.passage = passage;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

    /**
     * Lists every field except size, with each value wrapped in single quotes. A null field
     * therefore prints in quotes too. Example: id "5" and title null give id='5' and title='null'.
     */
    @Override
    public String toString() {
        return "VideoDetailBean{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", productNum='" + productNum + '\'' +
                ", title='" + title + '\'' +
                ", composer='" + composer + '\'' +
                ", passage='" + passage + '\'' +
                ", viewNum='" + viewNum + '\'' +
                ", likeNum='" + likeNum + '\'' +
                ", messageNum='" + messageNum + '\'' +
                ", pic='" + pic + '\'' +
                ", userId='" + userId + '\'' +
                ", finalist='" + finalist + '\'' +
                ", fileID='" + fileID + '\'' +
                ", isLike='" + isLike + '\'' +
                ", cover='" + cover + '\'' +
                ", courseLowPath='" + courseLowPath + '\'' +
                ", courseMediumPath='" + courseMediumPath + '\'' +
                ", courseHighPath='" + courseHighPath + '\'' +
                '}';
    }
}
