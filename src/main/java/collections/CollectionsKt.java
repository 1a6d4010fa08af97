/*
 * Static array and collection helpers built on KotlinHelpers' null checks and equality.
 * containsArray does a linear search, copyInto wraps System.arraycopy with defaults chosen by bit
 * flags, and toMap picks a map shape by list size, handing the general case to putPairs.
 */
package collections;

import helpers.KotlinHelpers;

import util.result.Pair;

import java.util.ArrayList;
import kotlin.collections.MapsKt;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CollectionsKt extends KotlinHelpers {
    /**
     * Looks for the first matching index and reports whether one exists; a null element matches
     * only null slots, any other element is compared through areEqual, and an empty array gives
     * false.
     */
    public static final boolean containsArray(Object[] $this$contains, final Object element) {
        KotlinHelpers.checkNotNullParameter($this$contains, "<this>");
        int index = -1;
        if (element == null) {
            for (int i = 0; i < $this$contains.length; i++) {
                if ($this$contains[i] == null) {
                    index = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < $this$contains.length; i++) {
                if (KotlinHelpers.areEqual(element, $this$contains[i])) {
                    index = i;
                    break;
                }
            }
        }
        return index >= 0;
    }

    /**
     * The copied range runs from startIndex inclusive to endIndex exclusive; for example, i = 8
     * with startIndex 2 on a length-5 array copies 3 elements starting at index 2.
     */
    public static void copyInto(Object[] $this$copyInto, Object[] destination, int destinationOffset, int startIndex, int endIndex, int i) {
        // bits 2, 4 and 8 of i select the defaults for destinationOffset, startIndex and endIndex
        if ((i & 2) != 0) {
            destinationOffset = 0;
        }
        if ((i & 4) != 0) {
            startIndex = 0;
        }
        if ((i & 8) != 0) {
            endIndex = $this$copyInto.length;
        }
        KotlinHelpers.checkNotNullParameter($this$copyInto, "<this>");
        System.arraycopy($this$copyInto, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * An empty list returns the shared empty map and a single pair returns an
     * immutable singleton map. Only larger lists get a new LinkedHashMap.
     */
    public static final Map toMap(ArrayList $this$toMap) {
        Map map = MapsKt.emptyMap();
        switch ($this$toMap.size()) {
            case 0:

                return map;
            case 1:
                Pair pair = (Pair) $this$toMap.get(0);
                KotlinHelpers.checkNotNullParameter(pair, "pair");
                map = Collections.singletonMap(pair.first, pair.second);
                KotlinHelpers.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");
                return map;
            default:
                // mapCapacity sizes the map from the list length, and a LinkedHashMap keeps the
                // pairs in list order.
                LinkedHashMap destination = new LinkedHashMap<>(KotlinHelpers.mapCapacity($this$toMap.size()));
                CollectionsKt.putPairs($this$toMap, destination);
                return destination;

        }
    }

    /**
     * A pair whose first equals an earlier pair's first replaces that value, because Map.put
     * overwrites.
     */
    public static final void putPairs(ArrayList pairs, LinkedHashMap map) {
        for (Pair pair : (ArrayList<Pair>) pairs) {
            map.put(pair.first, pair.second);
        }
    }

    /**
     * A plain Iterable has no cheap size, so 10 serves as the estimate; any Collection reports its
     * real size.
     */
    public static final int collectionSizeOrTen(Iterable $this$collectionSizeOrDefault) {
        return $this$collectionSizeOrDefault instanceof Collection ? ((Collection) $this$collectionSizeOrDefault).size() : 10;
    }
}
