/*
 * Holds a path with its delimiter and normalizes it by resolving ".." segments on a stack. Paths
 * that do not start with the delimiter, or whose ".." climbs above the root, normalize to "".
 */
package com.galmefen.storage_sdk;

import java.util.Iterator;
import java.util.Stack;

/**
 * Class with UNIX-like path
 */
public final class Paths
{
    public static final class PathNormalization
    {
        /**
         * Example "/a/b/../c" with "/": split gives ["", a, b, .., c]; the ".." pops b, giving
         * "/a/c". "." and empty segments from doubled delimiters are kept.
         */
        public static String normalize(String s, String s1) {
            if(s.startsWith(s1)) {
                // split treats the delimiter as a regular expression and drops trailing empty
                // strings, so "/a/" becomes "/a".
                String as[] = s.split(s1);
                Stack<String> stack = new Stack<String>();
                String as1[] = as;
                int i = as1.length;
                for(int j = 0; j < i; j++) {
                    String s2 = as1[j];
                    if(s2.equals("..")) {
                        stack.pop();
                        if(stack.size() == 0)
                            return "";
                    } else {
                        stack.push(s2);
                    }
                }

                // Only the leading empty segment remains, as for "/a/..", which yields the root.
                if(1 == stack.size())
                    return s1;
                // Splitting a path made only of delimiters yields no elements; that path is the root.
                if(stack.size() == 0)
                    return s1;
                StringBuilder stringbuilder = new StringBuilder();
                // Drops the empty segment that precedes the first delimiter.
                stack.remove(0);
                String s4;
                // The update clause appends each segment after the body has appended the
                // delimiter.
                for(Iterator<String> iterator = stack.iterator(); iterator.hasNext(); stringbuilder.append(s4)) {
                    String s3 = s1;
                    stringbuilder.append(s3);
                    s4 = iterator.next();
                }

                return stringbuilder.toString();
            } else {
                return "";
            }
        }
    }


    public final String path;
    public final String delimiter;

    public Paths(String s) {
        this(s, getDefaultDelimiter());
    }

    public Paths(String s, String s1) {
        path = s;
        delimiter = s1;
    }

    public static String getDefaultDelimiter() {
        return "/";
    }

    public static String normalize(String s) {
        return normalize(s, getDefaultDelimiter());
    }

    public static String normalize(String s, String s1) {
        return PathNormalization.normalize(s, s1);
    }

    public final String normalize() {
        return normalize(path, delimiter);
    }
}
