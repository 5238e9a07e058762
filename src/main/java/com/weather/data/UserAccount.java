/*
 * Mutable pair of an integer code and a login string, both public fields, so code can change them
 * without the setters.
 */
package com.weather.data;

public class UserAccount {
    public UserAccount(int code, String login){
        this.code=code;
        this.login=login;
    }

    public int getCode() {
        return code;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public int code;
    public String login;
}
