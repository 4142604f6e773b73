/*
 * Four values held together, printed as (first, second, third, fourth).
 */
package com.tapsdk.antiaddiction.entities;

public class Quadruple<A, B, C, D> {
    public A first;
    public B second;
    public C third;
    public D fourth;

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
