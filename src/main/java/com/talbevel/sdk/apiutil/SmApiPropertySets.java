package com.talbevel.sdk.apiutil;

import java.util.Hashtable;

/**
 * A class that represents a property set
 */
public class SmApiPropertySets {
    Hashtable _sets;

    /**
     * Constructor
     */
    public SmApiPropertySets() {
        _sets = new Hashtable();
    }

    /**
     * Constructor
     *
     * @param sets propertysets
     */
    protected SmApiPropertySets(Hashtable sets) {
        // Only the outer table is copied. The property set tables inside are shared with the
        // source.
        _sets = (Hashtable) sets.clone();
    }

    /**
     * clone method
     * @return a cloned object
     */
    public Object clone() {
        // Sets added or replaced on the copy do not affect this object, but changes inside a
        // shared set do.
        return new SmApiPropertySets(_sets);
    }

    /**
     * Gets a property set
     *
     * @param name name of set
     * @return Hashtable containing requested set
     */
    public Hashtable getSet(String name) {
        // Returns null for an unknown name.
        return (Hashtable) _sets.get(name);
    }

    /**
     * updates a property set
     *
     * @param name name of set
     * @param set Hashtable containing set
     */
    public void updateSet(String name, Hashtable set) {
        _sets.put(name, set);
    }
}
