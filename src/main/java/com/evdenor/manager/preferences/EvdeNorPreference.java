/*
 * Mutable bean with no validation: any key, label, type or value can be set, null included, and
 * value is never checked against type.
 */
package com.evdenor.manager.preferences;

/** One declared user preference: key, label, type and value. */
public class EvdeNorPreference {
    public enum Type {
        STRING, NUMBER, BOOLEAN
    }

    private String key;
    private String label;
    private Type type;
    /**
     * Untyped, so the one field can hold a string, number or boolean according to type.
     */
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
