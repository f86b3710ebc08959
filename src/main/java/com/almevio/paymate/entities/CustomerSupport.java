/*
 * Holds three values that are set and read as given, with no checks.
 */
package com.almevio.paymate.entities;

/**
 * The server's answer to a support message: Flag, Code and Description only.
 */
public class CustomerSupport {
    int Flag;
    int Code;
    /**
     * Empty rather than null until setDescription is called.
     */
    String Description = "";

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
