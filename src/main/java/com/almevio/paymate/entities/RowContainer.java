/*
 * Display row with an id, a view order, a name and an image URL in two variants each, plus an
 * optional raw list of children for nesting. The fields are only stored and returned.
 */
package com.almevio.paymate.entities;

import java.util.ArrayList;

public class RowContainer {
    int ID = 0;
    /**
     * ViewOrder starts at -1 while ID starts at 0, so a row whose order was never set can be told
     * apart from one placed at position 0.
     */
    int ViewOrder = -1;
    String Name = "";
    String NameAr = "";
    String ImgUrl = "";
    String ImgUrlAr = "";

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public int getViewOrder() {
        return ViewOrder;
    }

    public void setViewOrder(int viewOrder) {
        ViewOrder = viewOrder;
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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getImgUrlAr() {
        return ImgUrlAr;
    }

    public void setImgUrlAr(String imgUrlAr) {
        ImgUrlAr = imgUrlAr;
    }

    /**
     * ChildDt is a raw ArrayList that starts null. getChildDt returns that same list, so callers
     * must check for null, and their edits change this row's children.
     */
    ArrayList ChildDt = null;

    public ArrayList getChildDt() {
        return ChildDt;
    }

    public void setChildDt(ArrayList childDt) {
        ChildDt = childDt;
    }

}
