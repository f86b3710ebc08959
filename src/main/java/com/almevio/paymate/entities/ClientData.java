/*
 * Mutable record for one client entry. It holds the ints ID, CategoryID, ViewOrder, ServiceTypeID
 * and Status, plus the strings Name, NameAr, Code, ImageUrl and ImageUrlAr. The fields are public
 * and mirrored by plain getters and setters. The empty constructor keeps the defaults of 0 and
 * empty string, while the ten-argument constructor sets every field in one call.
 */
package com.almevio.paymate.entities;

public class ClientData {

    public int ID = 0;
    public int CategoryID = 0;
    public int ViewOrder = 0;
    public int ServiceTypeID = 0;
    public int Status = 0;
    public String Name = "";
    public String NameAr = "";
    public String Code = "";
    public String ImageUrl = "";
    public String ImageUrlAr = "";

    public ClientData() {

    }

    /**
     * The arguments take the five ints first (ID, categoryID, viewOrder, serviceTypeID, status)
     * and then the five strings (name, nameAr, code, imageUrl, imageUrlAr). Neighbouring
     * parameters share a type, so swapping two of them still compiles. Passing null for a string
     * replaces its empty-string default with null.
     */
    public ClientData(int ID, int categoryID, int viewOrder, int serviceTypeID, int status, String name, String nameAr, String code, String imageUrl, String imageUrlAr) {
        this.ID = ID;
        CategoryID = categoryID;
        ViewOrder = viewOrder;
        ServiceTypeID = serviceTypeID;
        Status = status;
        Name = name;
        NameAr = nameAr;
        Code = code;
        ImageUrl = imageUrl;
        ImageUrlAr = imageUrlAr;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public int getViewOrder() {
        return ViewOrder;
    }

    public void setViewOrder(int viewOrder) {
        ViewOrder = viewOrder;
    }

    public int getServiceTypeID() {
        return ServiceTypeID;
    }

    public void setServiceTypeID(int serviceTypeID) {
        ServiceTypeID = serviceTypeID;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNameAr() {
        return NameAr;
    }

    public void setNameAr(String nameAr) {
        NameAr = nameAr;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageUrlAr() {
        return ImageUrlAr;
    }

    public void setImageUrlAr(String imageUrlAr) {
        ImageUrlAr = imageUrlAr;
    }
}
