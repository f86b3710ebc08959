/*
 * Mutable holder for one category record: an int ID plus the Name, NameAr, Description and
 * DescriptionAr strings. The fields are public and are also reached through plain getters and
 * setters that do no validation. A new instance starts with ID 0 and empty strings, so a text
 * field that was never set reads as empty rather than null.
 */
package com.almevio.paymate.entities;

public class CategoryData {

    public int ID = 0;
    public String Name = "";
    public String NameAr  = "";
    public String Description = "";
    public String DescriptionAr = "";

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDescriptionAr() {
        return DescriptionAr;
    }

    public void setDescriptionAr(String descriptionAr) {
        DescriptionAr = descriptionAr;
    }
}
