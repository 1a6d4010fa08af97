/*
 * A pair of two final, nullable values with value equality. Two pairs are equal when both first
 * and second compare equal, with null equal to null.
 */
package util.result;

import helpers.KotlinHelpers;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        Object otherFirst = pair.first;
        Object ownFirst = this.first;
        if (!KotlinHelpers.areEqual(ownFirst, otherFirst)) {
            return false;
        }
        Object ownSecond = this.second;
        Object otherSecond = pair.second;
        if (!KotlinHelpers.areEqual(ownSecond, otherSecond)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        Object first = this.first;
        int secondHash = 0;
        if (first == null) {
            hashCode = 0;
        } else {
            hashCode = first.hashCode();
        }
        // The hash is 31 × hash(first) + hash(second), with null hashing to 0. For example, first
        // "a" (hash 97) and second null give 3007.
        int firstPart = hashCode * 31;
        Object second = this.second;
        if (second != null) {
            secondHash = second.hashCode();
        }
        return firstPart + secondHash;
    }

    @Override
    public final String toString() {
        // Prints as (first, second), and a null component appears as null.
        return "(" + this.first + ", " + this.second + ")";
    }
}
