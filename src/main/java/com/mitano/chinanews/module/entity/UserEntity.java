/*
 * Holds the result of a login together with the user's stored details: names, head picture,
 * session and user ids, a state code with its message, the auto-login choice and a local _id. It
 * offers getters and setters only.
 */
package com.mitano.chinanews.module.entity;

/**
 * 登录实体对象
 */
public class UserEntity {
    private String headPic, message, nickname, passWord, sessionID, userID, userName;
    /**
     * This is a boxed Integer rather than int, so getState returns null when no state was set.
     * Callers that unbox it must check for that first.
     */
    private Integer state;
    private boolean autoLogin;
    /**
     * The default is 0 until set_id runs.
     */
    private int _id;

    /**
     * The boolean getter uses the get prefix rather than is. Any code that maps properties by name
     * sees it as autoLogin.
     */
    public boolean getAutoLogin() {
        return autoLogin;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMessage() {
        return message;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getSessionID() {
        return sessionID;
    }

    public Integer getState() {
        return state;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public int get_id() {
        return _id;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

}
