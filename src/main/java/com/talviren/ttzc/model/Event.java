/*
 * Holds an event's id, text and timestamp, set at construction and exposed only through getters.
 */
package com.talviren.ttzc.model;

public class Event {

    private long mId;
    private String mEvent;
    private long timestamp;

    public Event(int id, String event, long timestamp) {
        mId = id;
        mEvent = event;
        this.timestamp = timestamp;
    }

    public Event(long id, String event, long timestamp) {
        mId = (int)id;
        mEvent = event;
        this.timestamp = timestamp;
    }

    public String getEvent() {
        return mEvent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getId() {
        return mId;
    }

    @Override
    public String toString() {
        // Prints the id and the text in brackets followed by a newline; for example, id 5 and text
        // "run" give "[5][run]" and then a line break.
        return String.format("[%d][%s]\n", mId, mEvent);
    }
}
