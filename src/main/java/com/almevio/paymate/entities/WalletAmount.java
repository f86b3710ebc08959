/*
 * Three values, set and read as given, with no logic.
 */
package com.almevio.paymate.entities;

/**
 * The stored e-wallet state, read from the EWalletAmount table.
 */
public class WalletAmount {
    double balance;
    int points;
    /**
     * Same name and type as the field in CustomerBalancePoints; both are ints.
     */
    int MinimumPointsToRedeem;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getMinimumPointsToRedeem() {
        return MinimumPointsToRedeem;
    }

    public void setMinimumPointsToRedeem(int minimumPointsToRedeem) {
        MinimumPointsToRedeem = minimumPointsToRedeem;
    }
}
