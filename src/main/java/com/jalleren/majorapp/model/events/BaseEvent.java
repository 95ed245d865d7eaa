package com.jalleren.majorapp.model.events;

import com.jalleren.majorapp.model.DynamicSyncModel;

/**
 * Base of the bus events; data is the payload a poster hands to the subscribers.
 */
public class BaseEvent<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * A dynamic is to be commented on; data is its dynamicId.
     */
    public static class DynamicCommentEvent extends BaseEvent<String> {
    }

    /**
     * A dynamic changed on its detail screen; data says which and how.
     */
    public static class DynamicSyncEvent extends BaseEvent<DynamicSyncModel> {
    }

    /**
     * The current study plan was removed.
     */
    public static class StudyPlanRemoveEvent extends BaseEvent {
    }
}
