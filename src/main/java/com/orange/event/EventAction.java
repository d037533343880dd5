/*
 * Collects action names for an event message in insertion order; every constructor and addAction
 * overload appends to the same internal list, and duplicates are kept.
 */
package com.orange.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件消息
 */
public class EventAction {
    private List<String> mActions = new ArrayList<String>();

    public EventAction() {

    }

    public EventAction(String action) {
        mActions.add(action);
    }

    /**
     * Elements are copied in, so later changes to the caller's list don't show here.
     */
    public EventAction(List<String> actions) {
        mActions.addAll(actions);
    }

    public EventAction(String ... actions) {
        for (String action : actions) {
            mActions.add(action);
        }
    }

    public void addAction(String action) {
        mActions.add(action);
    }

    public void addAction(String ... actions) {
        for (String action : actions) {
            mActions.add(action);
        }
    }

    public void addAction(List<String> actions) {
        mActions.addAll(actions);
    }
}
