/*
 * A region's numeric id and its display name, read through getters.
 */
package com.jalletec.yueda.ui.enroll.bean;

/**
 * A competition region.
 */
public class CompetitionAreaBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
