/*
 * Lets Java code call Kotlin array helpers as plain static methods: each method passes its
 * arguments unchanged to the matching static in ArraysKt___ArraysKt or ArraysKt___ArraysJvmKt and
 * returns that result, keeping no state of its own.
 */
package kotlin.collections;

import java.util.List;
import java.util.Set;

public final class ArraysKt extends ArraysKt___ArraysKt {
    public static <T> List<T> asList(T[] receiver$0) {
        return ArraysKt___ArraysJvmKt.asList(receiver$0);
    }

    public static <T> int indexOf(T[] receiver$0, T element) {
        return ArraysKt___ArraysKt.indexOf(receiver$0, element);
    }

    /**
     * Returns a new array one longer than the input with element in the last slot, and leaves the
     * input array as it is.
     */
    public static <T> T[] plus(T[] receiver$0, T element) {
        return ArraysKt___ArraysJvmKt.plus(receiver$0, element);
    }

    /**
     * Yields null unless the array has exactly one element, so both an empty array and a
     * two-element array give null.
     */
    public static <T> T singleOrNull(T[] receiver$0) {
        return ArraysKt___ArraysKt.singleOrNull(receiver$0);
    }

    public static float first(float[] receiver$0) {
        return ArraysKt___ArraysKt.first(receiver$0);
    }

    public static char single(char[] receiver$0) {
        return ArraysKt___ArraysKt.single(receiver$0);
    }

    public static Iterable<IndexedValue<Float>> withIndex(float[] receiver$0) {
        return ArraysKt___ArraysKt.withIndex(receiver$0);
    }

    public static Float max(float[] receiver$0) {
        return ArraysKt___ArraysKt.max(receiver$0);
    }

    public static <T> Set<T> toSet(T[] receiver$0) {
        return ArraysKt___ArraysKt.toSet(receiver$0);
    }

    public static List<Float> toList(float[] receiver$0) {
        return ArraysKt___ArraysKt.toList(receiver$0);
    }

    public static <T> List<T> toList(T[] receiver$0) {
        return ArraysKt___ArraysKt.toList(receiver$0);
    }
}
