// Stand-in for the framework's hidden Predicate, which Fresco 1.5.0 calls and newer Android no longer ships.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
