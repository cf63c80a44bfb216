/*
 * Stores values in a chain of fixed-size Object arrays, each array's extra last slot linking to
 * the next, so appending never copies earlier elements. add writes at offset in the tail and links
 * a fresh array when the tail is full. forEachWhile and the two accept methods walk from head,
 * stopping at the first null slot. The accept methods treat each stored value as a
 * NotificationLite-encoded signal for an Observer or Subscriber and stop once a delivery reports
 * termination. Values must be non-null, since null marks the end of the filled part.
 */
package io.reactivex.internal.util;

import io.reactivex.Observer;

/**
 * An append-only linked-array list.
 *
 * @param <T> the value type
 */
public class AppendOnlyList<T> {
    /** The capacity of each array buffer. */
    final int capacity;
    /** The head buffer. */
    final Object[] head;
    /** The tail buffer. */
    Object[] tail;
    /** Indicates how many elements there are in the tail buffer. */
    int offset;

    /**
     * Constructs the list with the given capacity hint.
     * @param capacity the capacity of each buffer
     */
    public AppendOnlyList(int capacity) {
        this.capacity = capacity;
        // One extra slot per buffer: index capacity holds the link to the next buffer. With
        // capacity 4 the array has length 5, values in 0..3, link in 4.
        this.head = new Object[capacity + 1];
        // head and tail start as the same array; add moves tail forward while head stays fixed as
        // the starting point for every scan.
        this.tail = head;
    }

    /**
     * Iterates over the list of arrays and calls the predicate instance with each non-null value;
     * the scan stops when the predicate returns true.
     * @param accept the predicate to call for each non-null element
     */
    public void forEachWhile(NonThrowingPredicate<? super T> accept) {
        // Unfilled slots in the tail are still null, and that first null is what ends the scan
        // when the predicate never returns true.
        Object[] buffer = head;
        while (buffer != null) {
            for (int i = 0; i < capacity; i++) {
                Object o = buffer[i];
                // A null slot ends the filled part, and a true result ends the whole scan.
                if (o == null || accept.test((T) o)) {
                    return;
                }
            }
            // Only the tail's link slot stays null, which ends the outer loop.
            buffer = (Object[])buffer[capacity];
        }
    }

    /**
     * Adds a non-null value to the list's end.
     * @param value the value to add
     */
    public void add(T value) {
        int s = offset;
        // Tail full: link a new buffer through the last slot and restart at 0. With capacity 2,
        // the third add goes to index 0 of the second buffer and offset becomes 1.
        if (s == capacity) {
            Object[] next = new Object[capacity + 1];
            // The old tail is linked to the new buffer before tail moves, so a later scan from
            // head reaches the new buffer.
            tail[capacity] = next;
            tail = next;
            s = 0;
        }
        tail[s] = value;
        // offset counts the slots used in the current tail only, not in the whole list; after any
        // add it lies in 1..capacity.
        offset = s + 1;
    }

    /**
     * Calls the observer with the values of this list.
     *
     * @param <U> the value type accepted
     * @param observer the observer to drain into
     * @return true if cancelled or terminated (assumes nulls not posted)
     */
    public <U> boolean accept(Observer<? super U> observer) {
        Object[] buffer = head;
        while (buffer != null) {
            for (int i = 0; i < capacity; i++) {
                Object v = buffer[i];
                // Null means no more values, so null must never be added.
                if (v == null) {
                    // break leaves only the inner loop; in the tail the link slot is null as well,
                    // so the outer loop ends next and the method returns false.
                    break;
                }
                // Draining stops and reports true as soon as a terminal notification is delivered.
                if (NotificationLite.acceptFull(v, observer)) {
                    return true;
                }
            }
            buffer = (Object[])buffer[capacity];
        }
        // false means every stored value was delivered and none of them was terminal.
        return false;
    }

    /**
     * Calls the Subscriber with the values of this list.
     *
     * @param <U> the value type accepted
     * @param subscriber the subscriber to drain into
     * @return true if cancelled or terminated (assumes nulls not posted)
     */
    public <U> boolean accept(org.reactivestreams.Subscriber<? super U> subscriber) {
        // Same walk as the Observer overload, delivering to a Reactive Streams Subscriber instead.
        Object[] buffer = head;
        while (buffer != null) {
            for (int i = 0; i < capacity; i++) {
                Object v = buffer[i];
                if (v == null) {
                    break;
                }
                if (NotificationLite.acceptFull(v, subscriber)) {
                    return true;
                }
            }
            buffer = (Object[])buffer[capacity];
        }
        return false;
    }

    /**
     * Interface for testing a value for a custom condition.
     */
    public interface NonThrowingPredicate<T> extends io.reactivex.functions.Predicate<T> {
        /**
         * Test the value and return true if some condition holds.
         * @param value the value of the list
         * @return true to stop scanning
         */
        @Override
        boolean test(T value);
    }

    /**
     * If nothing has been added yet, this fills slot 0 while offset stays 0, so the next add
     * overwrites the value placed here.
     */
    public void setFirst(T notificationLite) {
        // Overwrites slot 0 of the head buffer without changing offset.
        head[0] = notificationLite;
    }
}
