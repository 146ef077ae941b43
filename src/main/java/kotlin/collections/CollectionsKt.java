/*
 * Gives Java callers static access to Kotlin collection helpers: every public method forwards its
 * arguments to one static in a CollectionsKt__ or CollectionsKt___ class and returns that value
 * unchanged. No state is kept, and the private constructor stops anyone from creating an instance,
 * so the methods are only reached through the class name.
 */
package kotlin.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    private CollectionsKt() {
    }

    public static <T> List<T> emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    /**
     * Uses the real size when the receiver is a Collection and falls back to i otherwise; for a
     * plain Iterable of three items with i = 10 the result is 10, so the value works only as a
     * capacity hint.
     */
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> receiver$0, int i) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(receiver$0, i);
    }

    /**
     * Skips the first n elements, so dropping 2 from [a, b, c] gives [c] and dropping 5 gives an
     * empty list; a negative n is rejected with IllegalArgumentException.
     */
    public static <T> List<T> drop(Iterable<? extends T> receiver$0, int n) {
        return CollectionsKt___CollectionsKt.drop(receiver$0, n);
    }

    public static <T extends Comparable<? super T>> T max(Iterable<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.max(receiver$0);
    }

    public static <T> T maxWith(Iterable<? extends T> receiver$0, Comparator<? super T> comparator) {
        return CollectionsKt___CollectionsKt.maxWith(receiver$0, comparator);
    }

    public static <T> T minWith(Iterable<? extends T> receiver$0, Comparator<? super T> comparator) {
        return CollectionsKt___CollectionsKt.minWith(receiver$0, comparator);
    }

    /**
     * Throws when the receiver is empty or holds more than one element, instead of returning null.
     */
    public static <T> T single(Iterable<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.single(receiver$0);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.toSet(receiver$0);
    }

    public static <T> List<T> plus(Collection<? extends T> receiver$0, Iterable<? extends T> elements) {
        return CollectionsKt___CollectionsKt.plus(receiver$0, elements);
    }

    /**
     * Keeps at most the first n elements, so taking 5 from [a, b] gives [a, b]; a negative n
     * throws IllegalArgumentException.
     */
    public static <T> List<T> take(Iterable<? extends T> receiver$0, int n) {
        return CollectionsKt___CollectionsKt.take(receiver$0, n);
    }

    public static float[] toFloatArray(Collection<Float> receiver$0) {
        return CollectionsKt___CollectionsKt.toFloatArray(receiver$0);
    }

    public static <T extends Comparable<? super T>> T min(Iterable<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.min(receiver$0);
    }

    /**
     * Removes in place every element for which predicate returns true, and reports true only if at
     * least one element was removed.
     */
    public static <T> boolean removeAll(List<T> receiver$0, Function1<? super T, Boolean> predicate) {
        return CollectionsKt__MutableCollectionsKt.removeAll(receiver$0, predicate);
    }

    public static float sumOfFloat(Iterable<Float> receiver$0) {
        return CollectionsKt___CollectionsKt.sumOfFloat(receiver$0);
    }

    public static <T> List<T> toList(Iterable<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.toList(receiver$0);
    }

    /**
     * Throws NoSuchElementException on an empty list, unlike firstOrNull, which returns null in
     * that case.
     */
    public static <T> T first(List<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.first(receiver$0);
    }

    public static <T> Iterable<IndexedValue<T>> withIndex(Iterable<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.withIndex(receiver$0);
    }

    public static <T> T firstOrNull(List<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.firstOrNull(receiver$0);
    }

    /**
     * Returns a new sorted list and leaves the receiver untouched; equal elements keep their
     * original order because the sort is stable.
     */
    public static <T> List<T> sortedWith(Iterable<? extends T> receiver$0, Comparator<? super T> comparator) {
        return CollectionsKt___CollectionsKt.sortedWith(receiver$0, comparator);
    }

    public static <T> T last(List<? extends T> receiver$0) {
        return CollectionsKt___CollectionsKt.last(receiver$0);
    }
}
