/*
 * A plain holder with no logic: it is filled through the setters and read through the getters, and
 * nothing is checked or converted.
 */
package com.almevio.paymate.entities;

/**
 * The wallet balance and points answered by the server, with the answer's Flag, Code and
 * Description.
 */
public class CustomerBalancePoints {
    int Flag;
    int Code;
    /**
     * Starts as an empty string, so getDescription returns "" rather than null until it is set;
     * the number fields start at 0.
     */
    String Description = "";
    int LastPoints;
    /**
     * The balance is a double, while the points and the redeem minimum are whole numbers.
     */
    double CurrentBalanceAmount;
    int MinimumPointsToRedeem;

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

    public int getLastPoints() {
        return LastPoints;
    }

    public void setLastPoints(int lastPoints) {
        LastPoints = lastPoints;
    }

    public double getCurrentBalanceAmount() {
        return CurrentBalanceAmount;
    }

    public void setCurrentBalanceAmount(double currentBalanceAmount) {
        CurrentBalanceAmount = currentBalanceAmount;
    }

    public int getMinimumPointsToRedeem() {
        return MinimumPointsToRedeem;
    }

    public void setMinimumPointsToRedeem(int minimumPointsToRedeem) {
        MinimumPointsToRedeem = minimumPointsToRedeem;
    }
}
