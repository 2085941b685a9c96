/*
 * Holds six values of independent types in public final fields, and of builds one with the types
 * inferred from its arguments. The values are stored as given, so mutable objects stay shared with
 * the caller.
 */
package com.evdanix.app.putonghua.activity.areaNew.tuple;

public class Tuple6<F, S, T, M, P, Z> {
    public final F first;
    public final S second;
    public final T third;
    public final M fourth;
    public final P fifth;
    public final Z sixth;

    public Tuple6(F first, S second, T third, M fourth, P fifth, Z sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public static <A, B, C, D, E, F> Tuple6<A, B, C, D, E, F> of(A first, B second, C third, D fourth, E fifth, F sixth) {
        return new Tuple6<>(first, second, third, fourth, fifth, sixth);
    }
}
