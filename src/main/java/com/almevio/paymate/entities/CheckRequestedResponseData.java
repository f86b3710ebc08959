/*
 * Carries the fields of one check-request result: a description, voucher and stock values, an
 * online price with its status, an SMS flag, and the flag, code and steps ints. All fields are
 * package-private, with public accessors that store and return values unchanged. Nothing is
 * initialised, so the strings start as null and the numbers start at 0 until a setter runs.
 */
package com.almevio.paymate.entities;

public class CheckRequestedResponseData {
    String Description;
    int VoucherID;
    int CurrentStock,ActualOnlinePriceStatus;
    String StockDesc;
    int SMSFlag;
    /**
     * ActualOnlinePrice is a double, so stored amounts carry binary rounding. For example, 0.1
     * plus 0.2 is held as 0.30000000000000004, not exactly 0.3.
     */
    double ActualOnlinePrice;
int flag;
    int code;
   int steps;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getVoucherID() {
        return VoucherID;
    }

    public void setVoucherID(int voucherID) {
        VoucherID = voucherID;
    }

    public int getCurrentStock() {
        return CurrentStock;
    }

    public void setCurrentStock(int currentStock) {
        CurrentStock = currentStock;
    }

    public String getStockDesc() {
        return StockDesc;
    }

    public void setStockDesc(String stockDesc) {
        StockDesc = stockDesc;
    }

    public int getSMSFlag() {
        return SMSFlag;
    }

    public void setSMSFlag(int SMSFlag) {
        this.SMSFlag = SMSFlag;
    }

    public double getActualOnlinePrice() {
        return ActualOnlinePrice;
    }

    public void setActualOnlinePrice(double actualOnlinePrice) {
        ActualOnlinePrice = actualOnlinePrice;
    }

    public int getActualOnlinePriceStatus() {
        return ActualOnlinePriceStatus;
    }

    public void setActualOnlinePriceStatus(int actualOnlinePriceStatus) {
        ActualOnlinePriceStatus = actualOnlinePriceStatus;
    }
}
