/*
 * Stand-in for the AnyOffice SDK's usage event (com.huawei.anyoffice.sdk.tracker.Event, not in
 * the tree): category, action, label and the event's key-value operations.
 */
package com.huawei.anyoffice.sdk.tracker;

import java.util.HashMap;
import java.util.Map;

public final class Event {
    private final String category;

    private final String action;

    private final String label;

    private final Map<String, String> operations;

    private Event(Builder builder) {
        category = builder.category;
        action = builder.action;
        label = builder.label;
        operations = new HashMap<>(builder.operations);
    }

    @Override
    public String toString() {
        return category + "/" + action + "/" + label + " " + operations;
    }

    public static class Builder {
        private String category;

        private String action;

        private String label;

        private final Map<String, String> operations = new HashMap<>();

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addOperation(Map<String, String> values) {
            operations.putAll(values);
            return this;
        }

        public Event build() {
            return new Event(this);
        }
    }
}
