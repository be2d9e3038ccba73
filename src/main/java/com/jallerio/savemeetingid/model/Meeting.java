/*
 * Holds one saved meeting: its row id, app name, meeting id, password, prof, material, card image
 * and note. All values are set once in the constructor and only read back through getters, since
 * there are no setters.
 */
package com.jallerio.savemeetingid.model;

public class Meeting {
    /**
     * Database row key; InsertFragment passes it to update, so edits find the row by id rather
     * than by list position.
     */
    private int id;
    private String appname, id_meet, pass, prof, material, note;
    /**
     * A drawable resource id, not an index; InsertFragment always stores R.drawable.card here.
     */
    private int pic_card;

    public Meeting(int id, String appname, String id_meet, String pass, String prof, String material, int pic_card, String note) {
        this.id = id;
        this.appname = appname;
        this.id_meet = id_meet;
        this.pass = pass;
        this.prof = prof;
        this.material = material;
        this.pic_card = pic_card;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public String getAppname() {
        return appname;
    }

    public String getId_meet() {
        return id_meet;
    }

    public String getPass() {
        return pass;
    }

    public String getProf() {
        return prof;
    }

    public String getMaterial() {
        return material;
    }

    public int getPic_card() {
        return pic_card;
    }

    public String getNote() {
        return note;
    }
}
