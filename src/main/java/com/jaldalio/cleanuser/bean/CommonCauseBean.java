/*
 * Holds a cause text, its numeric id and a checked flag, and the constructor requires all three at
 * once.
 */
package com.jaldalio.cleanuser.bean;

public class CommonCauseBean {
    private String Cause;

    private int Id;
    /**
     * IsCheck is read by isCheck() and written by setCheck(); it starts with whatever value the
     * constructor was given.
     */
    private boolean IsCheck;

    public  CommonCauseBean(String cause,int id,boolean check){
        this.Cause=cause;
        this.Id=id;
        this.IsCheck=check;
    }

    public String getCause() {
        return Cause;
    }

    public void setCause(String cause) {
        Cause = cause;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isCheck() {
        return IsCheck;
    }

    public void setCheck(boolean check) {
        IsCheck = check;
    }
}
