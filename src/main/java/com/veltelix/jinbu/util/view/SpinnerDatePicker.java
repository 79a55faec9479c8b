/*
 * Dialog fragment with a spinner-style date picker and its own Done and Cancel buttons. The host
 * activity must implement SpinnerDatePickerListener: onAttach casts the context to it, and Done
 * reports the chosen date through resultAction. Cancel dismisses without reporting; Done does not
 * dismiss, leaving that to the listener, which receives this dialog.
 */
package com.veltelix.jinbu.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;

public class SpinnerDatePicker extends DialogFragment {

    /**
     * Set in onAttach; resultAction relies on it.
     */
    SpinnerDatePickerListener mSpinnerDatePickerListener;

    private DatePicker dialog_date_datePicker;
    private TextView tv_cancel, tv_done;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_spinner_datepicker, null);
        dialog_date_datePicker = view.findViewById(R.id.dialog_date_datePicker);
        // Starts at January 1, 1990; DatePicker months are zero-based, so 0 is January. The change
        // listener does nothing.
        dialog_date_datePicker.init(1990, 0, 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });

        tv_done = view.findViewById(R.id.tv_done);
        tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = dialog_date_datePicker.getDayOfMonth();
                // getMonth is zero-based, so one is added: 0 becomes 1 for January.
                int month = dialog_date_datePicker.getMonth() + 1;
                int year =  dialog_date_datePicker.getYear();

                Utils.LOG("#### 선택 날짜 => " + year);
                Utils.LOG("#### 선택 날짜 => " + month);
                Utils.LOG("#### 선택 날짜 => " + day);

                String birthday;
                // Builds yyyy-MM-dd with zero padding, e.g. year 1990, month 1, day 5 gives
                // "1990-01-05".
                birthday =  year + "-" + String.format("%02d",month) + "-" + String.format("%02d",day);

                // Pass the selected date on to the host through the listener
                resultAction(birthday, year, month, day);

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerDatePicker.this.dismiss();
            }
        });

        // The AlertDialog only hosts the inflated layout; no dialog buttons are set, since the
        // layout supplies Done and Cancel.
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    public interface SpinnerDatePickerListener {
        void onDialogClick(DialogFragment dialog, String date, int year, int month, int day);
    }

    // Override the Fragment.onAttach() method to instantiate the SpinnerDatePickerListener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Instantiate the SpinnerDatePickerListener so we can send events to the host
            mSpinnerDatePickerListener = (SpinnerDatePickerListener) context;
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement SpinnerDatePicker");
        }
    }

    /**
     * Passes the year, the one-based month and the day along with the formatted string.
     */
    public void resultAction(String date, int year, int month, int day){
        mSpinnerDatePickerListener.onDialogClick(this, date, year, month, day);
    }

}
