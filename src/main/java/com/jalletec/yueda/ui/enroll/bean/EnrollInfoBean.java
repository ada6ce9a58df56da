/*
 * Holds a player's saved enrolment details: name, sex, birth, address, start time, mentor and
 * teacher phone, level, identity, contact phone and email, and three picture fields. Only playerId
 * and sex are ints; the rest are strings, so dates such as birth and startTime arrive as text in
 * whatever form the server sends. Nothing in the class sets the fields.
 */
package com.jalletec.yueda.ui.enroll.bean;

/**
 * The stored enrolment form of a player.
 */
public class EnrollInfoBean {

    private int playerId;
    private String playerName;
    private int sex;
    private String birth;
    private String address;
    private String startTime;
    private String mentor;
    private String teacherPhone;
    private String level;
    private String identity;
    private String phone;
    private String email;
    /**
     * pic, idPic and markpic are plain strings; how they are loaded is left to the code that
     * displays them.
     */
    private String pic;
    private String idPic;
    private String markpic;

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getAddress() {
        return address;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getMentor() {
        return mentor;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public String getLevel() {
        return level;
    }

    public String getIdentity() {
        return identity;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPic() {
        return pic;
    }

    public String getIdPic() {
        return idPic;
    }

    public String getMarkpic() {
        return markpic;
    }
}
