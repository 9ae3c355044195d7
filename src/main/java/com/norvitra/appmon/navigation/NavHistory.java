/*
 * Keeps a static list of navigation entries shared by all callers in the process, along with a
 * list of positions that clear empties together with it.
 */
package com.norvitra.appmon.navigation;

import java.util.ArrayList;
import java.util.List;

public class NavHistory {

    private static final String tag = NavHistory.class.getSimpleName();
    private static List<String> stack = new ArrayList<>();
    private static List<Integer> positions = new ArrayList<>();
    private static boolean ready = false;

    /**
     * Never removes the last entry: with one entry or none it returns null and changes nothing.
     * With [a, b, c] it drops c and returns b, the new top.
     */
    public static String pop() {
        if (stack.size() <= 1) {
            return null;
        }
        stack.remove(stack.size() - 1);
        return stack.get(stack.size() - 1);
    }

    public static void clear() {
        if (positions != null) {
            positions.clear();
        }
        if (stack != null) {
            stack.clear();
        }
    }
 }
