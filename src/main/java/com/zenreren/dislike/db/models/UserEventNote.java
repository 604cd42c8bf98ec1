/*
 * Holds one note as a mutable bean: a numeric note id, the ids of the event and user it belongs
 * to, and its text content, with plain accessors and a toString for logging.
 */
package com.zenreren.dislike.db.models;

public class UserEventNote {

    private int noteId;

    private String userEventId;


    /**
     * A String here, while UserEvent holds userId as a long.
     */
    private String  userId;

    private String content;

    public String getContent() {
        return content;
    }

    public int getNoteId() {
        return noteId;
    }

    public String getUserEventId() {
        return userEventId;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserEventNote{" +
                "noteId=" + noteId +
                ", userId='" + userId + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
