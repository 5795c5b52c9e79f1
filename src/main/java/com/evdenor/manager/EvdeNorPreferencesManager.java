/*
 * Stores typed, labelled key/value preferences through EvdeNorPersistenceManager, writing each
 * preference as up to four flat entries keyed by a prefix plus the caller's key. A key must first
 * be declared with a label and a type, and that declaration is kept only in an in-memory map.
 * setPreference then checks the value against the declared type and writes the type, the value,
 * the label and, for numbers, a Long/Double marker. getPreference rebuilds one preference from its
 * stored entries, getPreferences rebuilds all of them by scanning every stored entry, and the
 * removal methods delete the same entries and the declaration.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdenor.manager.exception.ValidationException;
import com.evdenor.manager.preferences.EvdeNorPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link com.evdenor.manager.EvdeNorPreferencesManager} handles all preference operations. These include setting, mutating and reseting preference data.
 */
class EvdeNorPreferencesManager {

    /**
     * The value for key "age" is stored under "PREFS_age". The other prefixes differ from this one
     * at the sixth character, so a PREFSTYPE_, PREFSLABEL_ or PREFSNUMTYPE_ entry never matches
     * startsWith(PREFIX_PREFS).
     */
    private static final String PREFIX_PREFS = "PREFS_";
    private static final String PREFIX_PREFS_TYPE = "PREFSTYPE_";
    /**
     * Holds the simple class name, "Long" or "Double", which tells getPreference which getter to
     * read a NUMBER value with; getPreferences does not pick up these entries.
     */
    private static final String PREFIX_PREFS_NUMBER_TYPE = "PREFSNUMTYPE_";
    private static final String PREFIX_PREFS_LABEL = "PREFSLABEL_";
    /**
     * Accepts 1 to 25 letters, digits or underscores: "user_age" passes, while "user-age" and any
     * 26-character key fail.
     */
    private static final String PREFERENCE_KEY_VALIDATOR = "^([a-zA-Z0-9_]{1,25})$";
    private static final String TAG = "evdenor";
    private static final String EMPTY = "";

    private EvdeNorPersistenceManager mEvdeNorPersistenceManager;

    /**
     * A inner Map that holds declared Preference data as {@link EvdeNorPreference} objects.
     */
    private Map<String, EvdeNorPreference> mPreferenceTempHolder = new HashMap<String, EvdeNorPreference>();

    /**
     * instantiate an object of {@link com.evdenor.manager.EvdeNorPreferencesManager} with {@link android.content.Context}
     */
    public EvdeNorPreferencesManager(final Context context) {
        mEvdeNorPersistenceManager = new EvdeNorPersistenceManager(context);
    }

    /**
     * Determines whether the provided key is a valid key, as per the character requirement.
     */
    private boolean isValidKey(final String key) {
        boolean isValid = false;
        // TextUtils.isEmpty is true for null as well as "", so both are rejected before the regex
        // runs.
        if (!TextUtils.isEmpty(key)) {
            final Pattern pattern = Pattern.compile(PREFERENCE_KEY_VALIDATOR);
            final Matcher matcher = pattern.matcher(key);
            isValid = matcher.matches();
        }
        return isValid;
    }

    /**
     * Determines whether the provided label is a valid label, as per the character requirements.
     */
    private boolean isValidLabel(final String label) {
        boolean isValid = false;
        // A label must be non-null, non-empty and at most 1024 characters long; 1024 characters
        // pass and 1025 fail.
        if (!TextUtils.isEmpty(label) && label.length() <= 1024) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * A helper method to vet the value's type. The declared type and the data type must match
     */
    private boolean isValueOfTypeDeclared(final EvdeNorPreference.Type valueType, final Object value) {
        boolean isVerified = false;
        if (value != null) {
            if (valueType == EvdeNorPreference.Type.BOOLEAN) {
                isVerified = value instanceof Boolean;
            } else if (valueType == EvdeNorPreference.Type.NUMBER) {
                // NUMBER accepts only a boxed Long or Double, so an Integer such as 5 is rejected
                // and must be passed as 5L; a null value fails for every type.
                isVerified = value instanceof Long || value instanceof Double;
            } else if (valueType == EvdeNorPreference.Type.STRING) {
                isVerified = value instanceof String;
            }
        }
        return isVerified;
    }

    /**
     * remove the preference key value pair.
     */
    private void removePref(final String key) {
        // Each of the four entries is removed only if present, so this works for a key that was
        // never stored or was only partly stored.
        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS + key);
        }

        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_NUMBER_TYPE + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_NUMBER_TYPE + key);
        }

        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_LABEL + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_LABEL + key);
        }

        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_TYPE + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_TYPE + key);
        }
    }

    /**
     * private utility method that strips the storage prefix from a persisted key.
     */
    private String removePrefix(final String key) {
        String string = null;

        // Strips whichever label, value or type prefix the key starts with, so "PREFSLABEL_age"
        // becomes "age"; a key with any other prefix, including PREFSNUMTYPE_, is returned
        // unchanged.
        if (key.startsWith(PREFIX_PREFS_LABEL)) {
            string = key.replaceAll(PREFIX_PREFS_LABEL, EMPTY).trim();
        } else if (key.startsWith(PREFIX_PREFS)) {
            string = key.replaceAll(PREFIX_PREFS, EMPTY).trim();
        } else if (key.startsWith(PREFIX_PREFS_TYPE)) {
            string = key.replaceAll(PREFIX_PREFS_TYPE, EMPTY).trim();
        } else {
            string = key;
        }

        return string;
    }

    /**
     * remove all preferences.
     */
    protected void clearPreferences() {
        // Only preferences found by scanning the store are removed. Clearing the declarations
        // afterwards means every key must be declared again before setPreference will write it.
        final List<EvdeNorPreference> evdeNorPreferences = getPreferences();
        for (final EvdeNorPreference preference : evdeNorPreferences) {
            removePref(preference.getKey());
        }
        // clear the temp holder.
        mPreferenceTempHolder.clear();
    }

    /**
     * declare the preference; a preference must be declared before it can be set.
     *
     * @throws ValidationException
     */
    protected void declarePreference(final String key, final String label, final EvdeNorPreference.Type type) throws ValidationException {
        // The checks run in the order key, label, type, and the first failure throws. Nothing is
        // persisted here, and declaring an existing key again replaces its label and type.
        if (isValidKey(key)) {
            if (isValidLabel(label)) {
                if (type != null) {
                    final EvdeNorPreference preference = new EvdeNorPreference();
                    preference.setKey(key);
                    preference.setLabel(label);
                    preference.setType(type);
                    // The declaration lives only in this instance's map, so it does not carry over
                    // to a new EvdeNorPreferencesManager, even though the stored values do.
                    mPreferenceTempHolder.put(key, preference);
                } else {
                    throw new ValidationException("Invalid Type");
                }
            } else {
                throw new ValidationException("Invalid Label");
            }
        } else {
            throw new ValidationException("Invalid Key");
        }
    }

    /**
     * retrieve a single stored Preference by its key after verifying if all its attributes are stored.
     */
    protected EvdeNorPreference getPreference(final String key) {
        EvdeNorPreference evdeNorPreference = null;

        // Returns null unless the value, label and type entries all exist; the number-type entry
        // is not required at this point.
        if (mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS + key) && mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_LABEL + key)
                && mEvdeNorPersistenceManager.containsKey(PREFIX_PREFS_TYPE + key)) {
            final String valueType = mEvdeNorPersistenceManager.getString(PREFIX_PREFS_TYPE + key);
            // valueOf throws IllegalArgumentException if the stored text is not the name of a Type
            // constant.
            final EvdeNorPreference.Type type = EvdeNorPreference.Type.valueOf(valueType);
            evdeNorPreference = new EvdeNorPreference();
            evdeNorPreference.setKey(key);
            evdeNorPreference.setType(type);

            if (type == EvdeNorPreference.Type.STRING) {
                evdeNorPreference.setValue(mEvdeNorPersistenceManager.getString(PREFIX_PREFS + key));
            } else if (type == EvdeNorPreference.Type.NUMBER) {
                final String numberType = mEvdeNorPersistenceManager.getString(PREFIX_PREFS_NUMBER_TYPE + key);
                // Compares the marker case-insensitively against "Long" and "Double". If the
                // marker is missing or holds anything else, the NUMBER preference comes back with
                // no value set.
                if (Long.class.getSimpleName().equalsIgnoreCase(numberType)) {
                    evdeNorPreference.setValue(mEvdeNorPersistenceManager.getLong(PREFIX_PREFS + key));
                } else if (Double.class.getSimpleName().equalsIgnoreCase(numberType)) {
                    evdeNorPreference.setValue(mEvdeNorPersistenceManager.getDouble(PREFIX_PREFS + key));
                }
            } else if (type == EvdeNorPreference.Type.BOOLEAN) {
                evdeNorPreference.setValue(mEvdeNorPersistenceManager.getBoolean(PREFIX_PREFS + key));
            }
            evdeNorPreference.setLabel(mEvdeNorPersistenceManager.getString(PREFIX_PREFS_LABEL + key));
        }

        return evdeNorPreference;
    }

    /**
     * Retrieve all {@link EvdeNorPreference} objects from the persistence manager.
     */
    protected List<EvdeNorPreference> getPreferences() {
        Log.d(TAG, "Get All EvdeNor Preferences");
        final List<EvdeNorPreference> evdeNorPreferenceList = new ArrayList<EvdeNorPreference>();

        final Map<String, EvdeNorPreference> prefMap = new HashMap<String, EvdeNorPreference>();

        // getAll returns every stored entry, not only preference entries, so the prefix filter
        // below skips anything unrelated.
        final Map<String, ?> mEvdeNorPersistenceManagerMap = mEvdeNorPersistenceManager.getAll();
        Log.d(TAG, "mEvdeNorPersistenceManagerMap: " + mEvdeNorPersistenceManagerMap.size());
        final Set<? extends Entry<String, ?>> mEvdeNorPersistenceManagerEntrySet = mEvdeNorPersistenceManagerMap.entrySet();

        for (final Entry<String, ?> evdeNorEntry : mEvdeNorPersistenceManagerEntrySet) {
            final String primaryKey = evdeNorEntry.getKey();
            Log.d(TAG, "key: " + primaryKey);
            // The entries for one key arrive in any order, so each is merged into the object
            // already held in prefMap for that key. For example, "PREFSTYPE_age" and then
            // "PREFS_age" both fill the same "age" object. A key missing some entries still yields
            // an object whose missing fields stay null.
            if (primaryKey.startsWith(PREFIX_PREFS) || primaryKey.startsWith(PREFIX_PREFS_LABEL) || primaryKey.startsWith(PREFIX_PREFS_TYPE)) {
                final Object value = evdeNorEntry.getValue();
                final String key = removePrefix(primaryKey);
                EvdeNorPreference evdeNorPreference = null;
                if (prefMap.containsKey(key)) {
                    evdeNorPreference = prefMap.get(key);
                } else {
                    evdeNorPreference = new EvdeNorPreference();
                    evdeNorPreference.setKey(key);
                }

                if (primaryKey.equals(PREFIX_PREFS + key)) {
                    // The value is taken as stored, with no conversion by type or by number
                    // marker.
                    evdeNorPreference.setValue(value);
                } else if (primaryKey.equals(PREFIX_PREFS_LABEL + key)) {
                    evdeNorPreference.setLabel(String.valueOf(value));
                } else if (primaryKey.equals(PREFIX_PREFS_TYPE + key)) {
                    evdeNorPreference.setType(EvdeNorPreference.Type.valueOf(String.valueOf(value)));
                }
                Log.d(TAG, "key: " + key + ", pref: " + evdeNorPreference.getValue());
                prefMap.put(key, evdeNorPreference);
            }
        }
        // The order of the returned list follows HashMap iteration and is not defined.
        evdeNorPreferenceList.addAll(prefMap.values());
        return evdeNorPreferenceList;
    }

    /**
     * remove a single preference key and the data associated with it.
     */
    protected void removePreference(final String key) {
        // Removes both the stored entries and the declaration, so the key must be declared again
        // before it can be set.
        removePref(key);
        mPreferenceTempHolder.remove(key);
    }

    /**
     * Writes a declared preference and returns true only if every write succeeded. An undeclared
     * key returns false without throwing, and a value that does not match the declared type throws
     * ValidationException. Example: after declarePreference("age", "Age", NUMBER),
     * setPreference("age", 30L) writes PREFSTYPE_age, PREFS_age as a long, PREFSNUMTYPE_age as
     * "Long" and PREFSLABEL_age as "Age".
     */
    protected boolean setPreference(final String key, final Object value) throws ValidationException {

        // only declared preferences are set; verify the fields.
        boolean isPreferencePersisted = false;
        Log.d(TAG, "PPM key: " + key + ", value: " + value);
        if (mPreferenceTempHolder.containsKey(key)) {
            Log.d(TAG, "PPM mPreferenceTempHolder.containsKey");
            if (isValidKey(key)) {
                Log.d(TAG, "PPM isValidKey");
                final EvdeNorPreference preference = mPreferenceTempHolder.get(key);
                final EvdeNorPreference.Type type = preference.getType();

                if (isValueOfTypeDeclared(type, value)) {
                    // persist type, value and label.
                    boolean isValuePersisted = false;
                    boolean isLabelPersisted = false;
                    // The type entry is written before the value. Writes are not rolled back, so
                    // if a later write fails, the earlier entries stay stored while the method
                    // returns false.
                    boolean isTypePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_TYPE + key, type.toString());;
                    if (type == EvdeNorPreference.Type.STRING) {
                        isValuePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS + key, (String) value);

                    } else if (type == EvdeNorPreference.Type.NUMBER) {
                        // isValueOfTypeDeclared has already limited NUMBER values to Double or
                        // Long, so the else branch can cast to Long.
                        if (value instanceof Double) {
                            final boolean isDoublePersisted = mEvdeNorPersistenceManager.putDouble(PREFIX_PREFS + key, (Double) value);
                            final boolean isValueTypePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_NUMBER_TYPE + key, Double.class.getSimpleName());
                            if (isDoublePersisted && isValueTypePersisted) {
                                isValuePersisted = true;
                            }
                        } else {
                            final boolean isLongPersisted = mEvdeNorPersistenceManager.putLong(PREFIX_PREFS + key, (Long) value);
                            final boolean isValueTypePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_NUMBER_TYPE + key, Long.class.getSimpleName());
                            if (isLongPersisted && isValueTypePersisted) {
                                isValuePersisted = true;
                            }
                        }
                    } else if (type == EvdeNorPreference.Type.BOOLEAN) {
                        isValuePersisted = mEvdeNorPersistenceManager.putBoolean(PREFIX_PREFS + key, (Boolean) value);
                    }

                    // The label comes from the current declaration, so a redeclaration with a new
                    // label takes effect on the next set.
                    isLabelPersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_LABEL + key, preference.getLabel());
                    Log.d(TAG, "PPM isValuePersisted: " + isValuePersisted + ",isLabelPersisted: " + isLabelPersisted + ",isTypePersisted: " + isTypePersisted);
                    if (isValuePersisted && isLabelPersisted && isTypePersisted) {
                        isPreferencePersisted = true;
                    }
                } else {
                    throw new ValidationException("value type different from the type declared.");
                }
            } else {
                throw new ValidationException("Invalid Key");
            }
        }

        return isPreferencePersisted;
    }
}
