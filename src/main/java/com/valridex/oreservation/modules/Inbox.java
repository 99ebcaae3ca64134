/*
 * Plain data for one inbox message, filled by deserialization. InboxActivity sends the id back to
 * delete the message and uses the subject as the confirmation dialog's title.
 */
package com.valridex.oreservation.modules;

import java.io.Serializable;

/**
 * Serializable inbox message; field names are the mapped keys.
 */
public class Inbox implements Serializable {
    private int id;
    private String subject;
    private String message;
    private String created_at;

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return created_at;
    }
}
