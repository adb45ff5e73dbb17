package com.pelrorex.schedules.library.ui;

import com.pelrorex.schedules.library.SportsApp;

/**
 * One choice in a select dialog: the label shown, the value handed back, and whether it is the
 * current choice. The label is a string resource or plain text.
 */
public class OptionItem {

    private int labelRes;
    private String label;
    private final String value;
    private final boolean checked;

    public OptionItem(int labelRes, String value, boolean checked) {
        this.labelRes = labelRes;
        this.value = value;
        this.checked = checked;
    }

    public OptionItem(String label, String value, boolean checked) {
        this.label = label;
        this.value = value;
        this.checked = checked;
    }

    public String getLabel() {
        return label != null ? label : SportsApp.getInstance().getString(labelRes);
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }
}
