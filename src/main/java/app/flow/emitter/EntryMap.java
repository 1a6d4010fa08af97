/*
 * Holds one shared map that keeps its entries in insertion order.
 */
package app.flow.emitter;

import java.util.LinkedHashMap;

public abstract class EntryMap {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
