/*
 * Static factories wrap plain values as IAction objects whose getValue returns them. Strings, ints
 * and longs are boxed once when created. A map starts empty with no action, and an array's value
 * is its own growable backing list.
 */
package com.selrorix.plugin.card.impl.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes action values.
 */
public final class ActionCreator {

    private ActionCreator() {
    }

    /**
     * Boxed anew on each getValue call, but Boolean.valueOf returns the shared TRUE or FALSE, so
     * equal results are also the same object.
     */
    public static IAction createBooleanAction(final boolean value) {
        return new IAction() {
            @Override
            public Object getValue() {
                return Boolean.valueOf(value);
            }
        };
    }

    private static IAction createAction(final Object value) {
        return new IAction() {
            @Override
            public Object getValue() {
                return value;
            }
        };
    }

    public static IAction createStringAction(String value) {
        return createAction(value);
    }

    public static IAction createIntegerAction(int value) {
        return createAction(Integer.valueOf(value));
    }

    public static IAction createLongAction(long value) {
        return createAction(Long.valueOf(value));
    }

    public static IActionMap createActionMap() {
        return new ActionMap(null);
    }

    /**
     * getValue hands out the live list rather than a copy, so later add calls show through a list
     * fetched earlier; add returns the same array for chaining.
     */
    public static IActionArray createActionArray() {
        final List<IAction> values = new ArrayList<IAction>();
        return new IActionArray() {
            @Override
            public IActionArray add(IAction value) {
                values.add(value);
                return this;
            }

            @Override
            public int size() {
                return values.size();
            }

            @Override
            public Object getValue() {
                return values;
            }
        };
    }
}
