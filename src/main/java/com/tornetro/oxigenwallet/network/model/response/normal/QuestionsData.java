/*
 * Bean holding one input question's settings: labels, hint, error text, length and amount bounds,
 * flag values, a validation pattern, an image URL, a sequence and a list of OptionModel choices.
 * It passes between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move the fields in one fixed order, and each must follow the other's order exactly. compareTo
 * sorts questions by sequence, then by display_type. CREATOR is the hook Android uses to rebuild
 * instances from a Parcel.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every field except options is a String. Numeric and yes/no style values such as min_amount,
 * max_length or is_numeric are kept as text, so any parsing or range checking is up to the caller.
 */
public class QuestionsData implements Comparable<QuestionsData>, Parcelable {
    private String id;
    private String operator_id;
    private String question_key;
    private String parent_id;
    private String question_label;
    private String min_length;
    private String max_length;
    private String min_amount;
    private String max_amount;
    private String is_confirmed;
    private String display_type;
    private String validation_regex;
    private String is_mobile;
    private String is_amount;
    private String image_url;
    private String sequence;
    private String error_message;
    private String is_numeric;
    private String is_check_operator;
    private String hint;
    private String is_plan_id;

    public String getIs_plan_id() {
        return is_plan_id;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * options is the only non-String field and may be null. It is parceled after all 21 strings.
     */
    private ArrayList<OptionModel> options;

    public String getIs_numeric() {
        return is_numeric;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it also change
     * this question.
     */
    public ArrayList<OptionModel> getOptions() {
        return options;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getQuestion_key() {
        return question_key;
    }

    public void setQuestion_key(String question_key) {
        this.question_key = question_key;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getQuestion_label() {
        return question_label;
    }

    public void setQuestion_label(String question_label) {
        this.question_label = question_label;
    }

    public String getMax_length() {
        return max_length;
    }

    public void setMax_length(String max_length) {
        this.max_length = max_length;
    }

    public String getMin_length() {
        return min_length;
    }

    public void setMin_length(String min_length) {
        this.min_length = min_length;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getIs_confirmed() {
        return is_confirmed;
    }

    public void setIs_confirmed(String is_confirmed) {
        this.is_confirmed = is_confirmed;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public String getValidation_regex() {
        return validation_regex;
    }

    public void setValidation_regex(String validation_regex) {
        this.validation_regex = validation_regex;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public String getIs_check_operator() {
        return is_check_operator;
    }

    public void setIs_check_operator(String is_check_operator) {
        this.is_check_operator = is_check_operator;
    }

    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
    }

    public String getIs_amount() {
        return is_amount;
    }

    public void setIs_amount(String is_amount) {
        this.is_amount = is_amount;
    }

    public void setOptions(ArrayList<OptionModel> options) {
        this.options = options;
    }

    /**
     * Orders by sequence and, on a tie, by display_type, both ignoring case. Sequence is compared
     * as text, not as a number: "10" sorts before "9" because '1' comes before '9'. A null
     * sequence on this object, or a null display_type on this object when the sequences tie,
     * throws NullPointerException.
     */
    @Override
    public int compareTo(QuestionsData compare) {
        int result = getSequence().compareToIgnoreCase(compare.getSequence());
        if (result == 0) {
            return getDisplay_type().compareToIgnoreCase(compare.getDisplay_type());
        }
        return result;
    }

    /**
     * Writes the 21 strings in declaration order and then options. The Parcel constructor reads
     * them back in exactly this order. Adding, removing or moving one line here without the same
     * change there shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(id);
        dest.writeString(operator_id);
        dest.writeString(question_key);
        dest.writeString(parent_id);
        dest.writeString(question_label);
        dest.writeString(min_length);
        dest.writeString(max_length);
        dest.writeString(min_amount);
        dest.writeString(max_amount);
        dest.writeString(is_confirmed);
        dest.writeString(display_type);
        dest.writeString(validation_regex);
        dest.writeString(is_mobile);
        dest.writeString(is_amount);
        dest.writeString(image_url);
        dest.writeString(sequence);
        dest.writeString(error_message);
        dest.writeString(is_numeric);
        dest.writeString(is_check_operator);
        dest.writeString(hint);
        dest.writeString(is_plan_id);
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null. An absent options list therefore survives the round trip.
        dest.writeTypedList(options);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public QuestionsData(){}

    /**
     * Each readString takes the next string from the Parcel. The read order must match
     * writeToParcel, or values such as min_length and max_length end up swapped without any error.
     */
    protected QuestionsData(Parcel in) {
        id = in.readString();
        operator_id = in.readString();
        question_key = in.readString();
        parent_id = in.readString();
        question_label = in.readString();
        min_length = in.readString();
        max_length = in.readString();
        min_amount = in.readString();
        max_amount = in.readString();
        is_confirmed = in.readString();
        display_type = in.readString();
        validation_regex = in.readString();
        is_mobile = in.readString();
        is_amount = in.readString();
        image_url = in.readString();
        sequence = in.readString();
        error_message = in.readString();
        is_numeric = in.readString();
        is_check_operator = in.readString();
        hint = in.readString();
        is_plan_id = in.readString();
        // OptionModel.CREATOR rebuilds each list element from the data OptionModel wrote for
        // itself.
        options = in.createTypedArrayList(OptionModel.CREATOR);
    }

    /**
     * Android looks this static field up by name to unparcel QuestionsData. newArray supplies
     * correctly typed arrays.
     */
    public static final Creator<QuestionsData> CREATOR = new Creator<QuestionsData>() {
        @Override
        public QuestionsData createFromParcel(Parcel in) {
            return new QuestionsData(in);
        }

        @Override
        public QuestionsData[] newArray(int size) {
            return new QuestionsData[size];
        }
    };
}
