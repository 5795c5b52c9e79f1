/*
 * A fluent builder: each setter returns the same event so calls can chain. toString prints
 * category/label: value, and shows null for any part that was never set.
 */
package in.dortarix.godel.analytics;

/** One event of the secure browser: its label, value and category. */
public class Event {
    public enum Category { UI }

    private String label, value;
    private Category category;

    public Event setLabel(String label) {
        this.label = label;
        return this;
    }

    public Event setValue(String value) {
        this.value = value;
        return this;
    }

    public Event setCategory(Category category) {
        this.category = category;
        return this;
    }

    @Override
    public String toString() {
        return category + "/" + label + ": " + value;
    }
}
