package com.selrorix.plugin.card.impl.action;

/**
 * Makes action values.
 */
public final class ActionCreator {

    private ActionCreator() {
    }

    public static IAction createBooleanAction(final boolean value) {
        return new IAction() {
            @Override
            public Object getValue() {
                return Boolean.valueOf(value);
            }
        };
    }
}
