/*
 * Stands in for AndroidPicker (cn.qqtheme.framework:WheelPicker), which no registry here serves:
 * two wheels side by side, each with an optional label before and after it.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class DoublePicker extends WheelPicker {

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }

    private final List<String> firstData;
    private final List<String> secondData;
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private String firstPrefixLabel;
    private String firstSuffixLabel;
    private String secondPrefixLabel;
    private String secondSuffixLabel;
    private NumberPicker firstWheel;
    private NumberPicker secondWheel;
    private OnPickListener onPickListener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selectedFirstIndex = firstIndex;
        selectedSecondIndex = secondIndex;
    }

    public void setFirstLabel(String prefixLabel, String suffixLabel) {
        firstPrefixLabel = prefixLabel;
        firstSuffixLabel = suffixLabel;
    }

    public void setSecondLabel(String prefixLabel, String suffixLabel) {
        secondPrefixLabel = prefixLabel;
        secondSuffixLabel = suffixLabel;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = row();
        addLabel(row, firstPrefixLabel);
        firstWheel = addWheel(row);
        addLabel(row, firstSuffixLabel);
        addLabel(row, secondPrefixLabel);
        secondWheel = addWheel(row);
        addLabel(row, secondSuffixLabel);
        setItems(firstWheel, firstData, selectedFirstIndex);
        setItems(secondWheel, secondData, selectedSecondIndex);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onPickListener != null) {
            onPickListener.onPicked(firstWheel.getValue(), secondWheel.getValue());
        }
    }
}
